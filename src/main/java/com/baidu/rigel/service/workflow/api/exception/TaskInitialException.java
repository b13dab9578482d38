/*
 * Unchecked ProcessException for a task that could not be initialised, carrying its cause.
 */
package com.baidu.rigel.service.workflow.api.exception;

/**
 * 任务初始化异常.
 */
public class TaskInitialException extends ProcessException {
    private static final long serialVersionUID = 2087530148735617113L;

    public TaskInitialException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
