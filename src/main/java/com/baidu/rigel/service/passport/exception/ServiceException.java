package com.baidu.rigel.service.passport.exception;

/**
 * A failed call to the passport servers.
 */
public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}
}
