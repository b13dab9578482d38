/*
 * String ids "1" to "11", one per dictionary group; the status list query in
 * CustomerDataStatDaoImpl filters td_dic with groupid=1, the same value as GROUP_ID_CUST_STAT_1,
 * but writes it as a literal.
 */
package com.baidu.rigel.sale.constant;

public class DicConstant {
	
	public static final String GROUP_ID_CUST_STAT_1 = "1";
	public static final String GROUP_ID_CUST_STAT_2 = "2";
	public static final String GROUP_ID_CUST_INPUT_TYPE = "3";
	public static final String GROUP_ID_CUST_PRIORITY = "4";
	public static final String GROUP_ID_AUDIT_CLEANOUT="5";
	public static final String GROUP_ID_AUDIT_ASSIGN_METHOD="6";
	public static final String GROUP_ID_FOLLOW_ASSIGN_METHOD = "7";
	public static final String GROUP_ID_AUTO_AUDIT_TYPE = "8";
	public static final String GROUP_ID_CUST_TYPE = "9";	
	public static final String GROUP_ID_AGENT_ABAND_REASON = "10";
	public static final String GROUP_ID_NET_ORDER_OPERATOR_TYPE = "11";
}
