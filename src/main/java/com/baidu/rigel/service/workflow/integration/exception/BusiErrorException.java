/*
 * Unchecked base exception for workflow request errors; the status, lay-up tag and executor
 * exceptions in this package extend it.
 */
package com.baidu.rigel.service.workflow.integration.exception;

/**
 * 工作流请求异常
 */
public class BusiErrorException extends RuntimeException {
    private static final long serialVersionUID = 5970104822163551503L;

    public BusiErrorException() {
        super();
    }

    public BusiErrorException(String msg) {
        super(msg);
    }

    public BusiErrorException(Throwable cause) {
        super(cause);
    }
    public BusiErrorException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    /**
     * Takes the message from e itself, while the Throwable overload gets cause.toString() as its
     * message; a null e throws NullPointerException at e.getMessage().
     */
    public BusiErrorException(Exception e) {
        super(e.getMessage(), e);
    }
}
