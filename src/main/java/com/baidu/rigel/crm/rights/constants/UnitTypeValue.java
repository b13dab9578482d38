/*
 * Operation unit type codes 1–3, matching the operationType values that position lookups take.
 */
package com.baidu.rigel.crm.rights.constants;

public class UnitTypeValue {
	
	public static Integer BAIDU = 1;
	public static Integer AGENT = 2;
	public static Integer BRANCH = 3;
}
