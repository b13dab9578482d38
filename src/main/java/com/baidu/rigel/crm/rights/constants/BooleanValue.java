/*
 * Maps booleans onto integer flags, for values stored as numbers rather than booleans.
 */
package com.baidu.rigel.crm.rights.constants;

public class BooleanValue {
	
	public static Integer INT_TRUE = 1;
	public static Integer INT_FALSE = 0;
}
