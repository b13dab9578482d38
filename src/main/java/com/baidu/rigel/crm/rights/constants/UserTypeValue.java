/*
 * String codes for kinds of user; each constant's value equals its own name.
 */
package com.baidu.rigel.crm.rights.constants;

public class UserTypeValue {

	public static final String INNER = "INNER";
	public static final String OUTER = "OUTER";	
	public static final String AGENT = "AGENT";
}
