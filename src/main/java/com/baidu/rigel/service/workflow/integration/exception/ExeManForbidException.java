/*
 * Workflow error carrying an executor name and a property copy of a task; only the three-argument
 * constructor fills those fields.
 */
package com.baidu.rigel.service.workflow.integration.exception;

import com.baidu.rigel.service.workflow.integration.bo.Task;

import org.springframework.beans.BeanUtils;

public class ExeManForbidException extends BusiErrorException {

    private static final long serialVersionUID = -2610592204555287363L;
    private String exeMan;
    private Task task;

    public ExeManForbidException() {
    }

    public ExeManForbidException(String exeMan, Task task, String msg) {
        super(msg);
        this.exeMan = exeMan;
        // Copies task's bean properties into a fresh Task, so later changes to the caller's object
        // are not seen through this exception; the copy is shallow, and a null task fails inside
        // Spring's copyProperties.
        this.task = new Task();
        BeanUtils.copyProperties(task, this.task);
    }

    public ExeManForbidException(String msg) {
        super(msg);
    }

    public ExeManForbidException(Throwable cause) {
        super(cause);
    }

    public ExeManForbidException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ExeManForbidException(Exception e) {
        super(e.getMessage(), e);
    }

    public String getExeMan() {
        return exeMan;
    }

    public void setExeMan(String exeMan) {
        this.exeMan = exeMan;
    }

}
