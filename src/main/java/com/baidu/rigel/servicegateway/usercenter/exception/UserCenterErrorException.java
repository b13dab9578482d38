package com.baidu.rigel.servicegateway.usercenter.exception;

/**
 * 用户中心相关错误的RuntimeException
 */
public class UserCenterErrorException extends RuntimeException {

	private static final long serialVersionUID = -2117448777996443320L;

	/**
	 * This form leaves message and cause null. The other constructors hand their arguments
	 * straight to RuntimeException.
	 */
	public UserCenterErrorException() {

	}

	/**
	 * 构造函数
	 * @param message 异常信息
	 * @param cause 原因
	 */
	public UserCenterErrorException(String message, Throwable cause) {

		super(message, cause);
	}

	/**
	 * 构造函数
	 * @param message 异常信息
	 */
	public UserCenterErrorException(String message) {

		super(message);
	}

	/**
	 * 构造函数
	 * @param cause 原因
	 */
	public UserCenterErrorException(Throwable cause) {

		super(cause);
	}

}
