/*
 * Exception type for a memcache client that has been closed. It extends InternalException with
 * four constructors, each passing its message and cause unchanged to the superclass.
 */
package com.baidu.rigel.exception;

public class MemcacheClientClosedExcpetion  extends InternalException {
	private static final long serialVersionUID = -935818210725324229L;

	public MemcacheClientClosedExcpetion() {
		super();
	}

	public MemcacheClientClosedExcpetion(String message, Throwable cause) {
		super(message, cause);
	}

	public MemcacheClientClosedExcpetion(String message) {
		super(message);
	}

	public MemcacheClientClosedExcpetion(Throwable cause) {
		super(cause);
	}
	
}
