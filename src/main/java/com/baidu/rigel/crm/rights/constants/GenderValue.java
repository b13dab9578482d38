/*
 * Gender string codes, written as full uppercase words rather than single letters.
 */
package com.baidu.rigel.crm.rights.constants;

public class GenderValue {
	
	public static final String GENDER_M = "MALE";
	public static final String GENDER_F = "FEMALE";
}
