package com.baidu.rigel.service.workflow.api.exception;

/**
 * 流程操作异常. Unchecked: it leaves event listeners and methods that declare nothing.
 */
public class ProcessException extends RuntimeException {
    private static final long serialVersionUID = 4338406713574911720L;

    public ProcessException(String msg) {
        super(msg);
    }

    public ProcessException(Throwable cause) {
        super(cause);
    }

    public ProcessException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
