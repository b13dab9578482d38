/*
 * Unchecked exception for internal failures; its four constructors mirror RuntimeException's, so
 * callers need not declare or catch it.
 */
package com.baidu.rigel.exception;

/**
 * 系统内部异常
 */
public class InternalException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InternalException() {
		super();
	}

	public InternalException(String message, Throwable cause) {
		super(message, cause);
	}

	public InternalException(String message) {
		super(message);
	}

	public InternalException(Throwable cause) {
		super(cause);
	}
}
