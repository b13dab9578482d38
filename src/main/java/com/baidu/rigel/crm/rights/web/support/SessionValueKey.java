/*
 * String keys for rights state held in the session; each value equals its constant's name, so
 * changing a value changes the attribute that is read and written.
 */
package com.baidu.rigel.crm.rights.web.support;

/**
 * 权限相关的Session键
 */
public class SessionValueKey {
	public static final String SESSION_IS_POS_ADMIN = "SESSION_IS_POS_ADMIN";
	public static final String SESSION_CURRENT_SYSUNIT_ID = "SESSION_CURRENT_SYSUNIT_ID";
	public static final String SESSION_CURRENT_SYSUNIT_NAME = "SESSION_CURRENT_SYSUNIT_NAME";
	public static final String SESSION_CURRENT_USER_APPID = "SESSION_CURRENT_USER_APPID";
}
