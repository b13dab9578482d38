/*
 * Unchecked exception with an optional message and cause; extending RuntimeException lets methods
 * throw it without declaring it, and each constructor passes straight to the superclass.
 */
package com.baidu.rigel.service.usercenter.exception;

public class PositionErrorException extends RuntimeException {

    private static final long serialVersionUID = 2885935240092370457L;

    public PositionErrorException() {
    }

    public PositionErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public PositionErrorException(String message) {
        super(message);
    }

    public PositionErrorException(Throwable cause) {
        super(cause);
    }
}
