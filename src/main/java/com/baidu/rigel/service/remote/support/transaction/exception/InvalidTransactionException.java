package com.baidu.rigel.service.remote.support.transaction.exception;

/**
 * The transaction id a call carries is unknown to the server, e.g. already timed out.
 */
public class InvalidTransactionException extends RuntimeException {

    private static final long serialVersionUID = 2937528461936021877L;

    public InvalidTransactionException(String message) {
        super(message);
    }
}
