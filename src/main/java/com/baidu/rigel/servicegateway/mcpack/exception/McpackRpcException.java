/*
 * Unchecked exception for RPC failures; each of its four constructors passes the message and cause
 * straight to RuntimeException, so callers need no throws clause.
 */
package com.baidu.rigel.servicegateway.mcpack.exception;

public class McpackRpcException extends RuntimeException {
	
	private static final long serialVersionUID = -6280386297535195039L;

	public McpackRpcException() {
		super();
	}
	
	public McpackRpcException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public McpackRpcException(String message) {
		super(message);
	}
	
	public McpackRpcException(Throwable cause) {
		super(cause);
	}

}
