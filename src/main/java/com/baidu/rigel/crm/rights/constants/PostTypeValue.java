/*
 * Numeric post-type codes 1–5; the prefixes of the post category constants follow these types.
 */
package com.baidu.rigel.crm.rights.constants;

public class PostTypeValue {

	// 主岗
	public static Integer MAIN = 1;
	// 职能岗
	public static Integer FUNCTION = 2;
	// 管理岗
	public static Integer MANAGER = 3;
	// 行业岗
	public static Integer INDUSTRY = 4;
	// 分公司岗
	public static Integer BRANCH = 5;
}
