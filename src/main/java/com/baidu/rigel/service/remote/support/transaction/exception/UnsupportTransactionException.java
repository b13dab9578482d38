/*
 * Unchecked exception with the four standard constructors, so it can carry a message, a cause,
 * both or neither, and methods that throw it need not declare it.
 */
package com.baidu.rigel.service.remote.support.transaction.exception;

public class UnsupportTransactionException extends RuntimeException {

    private static final long serialVersionUID = -5861559326681088738L;

    public UnsupportTransactionException() {
        super();
    }

    public UnsupportTransactionException(String message) {
        super(message);
    }

    public UnsupportTransactionException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportTransactionException(Throwable cause) {
        super(cause);
    }

}
