/*
 * Unchecked exception whose four constructors hand message and cause to RuntimeException, so
 * throwing it needs no throws clause.
 */
package com.baidu.rigel.service.usercenter.mcpack.exception;

public class McpackRpcException extends RuntimeException {
    private static final long serialVersionUID = -6280386297535195039L;

    public McpackRpcException() {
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
