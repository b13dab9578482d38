package com.baidu.rigel.service.workflow.api.exception;

/**
 * 任务无法执行: no executor can be found for it.
 */
public class TaskUnExecutableException extends ProcessException {
    private static final long serialVersionUID = -1569446530441733286L;

    public TaskUnExecutableException(String msg) {
        super(msg);
    }

    public TaskUnExecutableException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
