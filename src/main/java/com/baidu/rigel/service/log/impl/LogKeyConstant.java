/*
 * Placeholder tokens that serve as keys in the log map; LogFormatorImpl replaces each occurrence
 * in a template with its value.
 */
package com.baidu.rigel.service.log.impl;

/**
 * 
 * 日志信息自动生成map key 定义常量
 * 
 */
public final class LogKeyConstant {

	/**
	 * 登陆用户uid
	 */
	public static final String UID = "%UID";

	/**
	 * 登陆用户ip
	 */
	public static final String IP = "%IP";
	/**
	 * 类名
	 */
	public static final String CNAME = "%CNAME";

	/**
	 * 方法名
	 */
	public static final String MNAME = "%MNAME";

	/**
	 * 花费时间(毫秒)
	 */
	public static final String SPEND = "%SPEND";

	/**
	 * 参数
	 */
	public static final String PARAMS = "%PARAMS";
	
	/**
	 * 业务相关
	 */
	public static final String BUSI_INFO = "%BUSI_INFO";
	
	/**
	 * UUID
	 */
	public static final String UUID = "%UUID";

	/**
	 * Holds only constants, so it cannot be instantiated.
	 */
	private LogKeyConstant() {
	}
}
