/*
 * Workflow error reporting that a task was in an unexpected status. It carries the accepted
 * statuses, the status found and a snapshot copy of the task. Only the four-argument constructor
 * fills these fields; the other constructors leave them null.
 */
package com.baidu.rigel.service.workflow.integration.exception;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;

import org.springframework.beans.BeanUtils;

public class TaskStatusErrorException extends BusiErrorException {
    private static final long serialVersionUID = -8588307884428249173L;

    /**
     * Any of these statuses would have passed the check; the caller's array is kept as is.
     */
    private TaskStatus[] expectedTaskStatus;

    private TaskStatus currentTaskStatus;

    private Task task;

    public TaskStatusErrorException() {
        super();
    }

    public TaskStatusErrorException(TaskStatus[] expected, TaskStatus curr, Task task, String msg) {
        super(msg);
        this.expectedTaskStatus = expected;
        this.currentTaskStatus = curr;
        // Copies task into a new Task with Spring's copyProperties, giving a shallow snapshot; a
        // null task makes the constructor fail.
        this.task = new Task();
        BeanUtils.copyProperties(task, this.task);
    }

    public TaskStatusErrorException(String msg) {
        super(msg);
    }

    public TaskStatusErrorException(Throwable cause) {
        super(cause);
    }

    public TaskStatusErrorException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public TaskStatusErrorException(Exception e) {
        super(e.getMessage(), e);
    }

    public TaskStatus[] getExpectedTaskStatus() {
        return expectedTaskStatus;
    }

    public void setExpectedTaskStatus(TaskStatus[] expectedTaskStatus) {
        this.expectedTaskStatus = expectedTaskStatus;
    }

    public TaskStatus getCurrentTaskStatus() {
        return currentTaskStatus;
    }

    public void setCurrentTaskStatus(TaskStatus currentTaskStatus) {
        this.currentTaskStatus = currentTaskStatus;
    }

    public Task getTask() {
        return task;
    }

    /**
     * Keeps the given reference directly, unlike the copying constructor.
     */
    public void setTask(Task task) {
        this.task = task;
    }

}
