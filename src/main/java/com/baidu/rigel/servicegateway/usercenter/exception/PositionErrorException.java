package com.baidu.rigel.servicegateway.usercenter.exception;

/**
 * Unchecked, so throwers need no throws clause. The constructors only forward message and cause to
 * RuntimeException.
 */
public class PositionErrorException extends RuntimeException {

	private static final long serialVersionUID = 2885935240092370457L;

	public PositionErrorException() {

	}

	/**
	 * 构造函数
	 * @param message 异常信息
	 * @param cause 原因
	 */
	public PositionErrorException(String message, Throwable cause) {

		super(message, cause);
	}

	/**
	 * 构造函数
	 * @param message 异常信息
	 */
	public PositionErrorException(String message) {

		super(message);
	}

	/**
	 * 构造函数
	 * @param cause 原因
	 */
	public PositionErrorException(Throwable cause) {

		super(cause);
	}

}
