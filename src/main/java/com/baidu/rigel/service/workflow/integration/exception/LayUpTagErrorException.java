/*
 * Workflow error reporting a lay-up tag mismatch: it carries the expected tag, the current tag and
 * a copy of the task involved. Only the four-argument constructor fills these fields; the other
 * constructors leave them null.
 */
package com.baidu.rigel.service.workflow.integration.exception;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;

import org.springframework.beans.BeanUtils;

public class LayUpTagErrorException extends BusiErrorException {
    private static final long serialVersionUID = 7378138279944561015L;

    private LayUpTag expectedLayUpTag;

    private LayUpTag currentLayUpTag;

    private Task task;

    public LayUpTagErrorException() {
        super();
    }

    public LayUpTagErrorException(LayUpTag expected, LayUpTag curr, Task task, String msg) {
        super(msg);
        this.expectedLayUpTag = expected;
        this.currentLayUpTag = curr;
        // Spring copies the source task's properties into a new Task, so the snapshot keeps the
        // values as they were when thrown; nested objects are still shared, and task must not be
        // null.
        this.task = new Task();
        BeanUtils.copyProperties(task, this.task);
    }

    public LayUpTagErrorException(String msg) {
        super(msg);
    }

    public LayUpTagErrorException(Throwable cause) {
        super(cause);
    }

    public LayUpTagErrorException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public LayUpTagErrorException(Exception e) {
        super(e.getMessage(), e);
    }

    public LayUpTag getExpectedLayUpTag() {
        return this.expectedLayUpTag;
    }

    public void setExpectedLayUpTag(LayUpTag expectedLayUpTag) {
        this.expectedLayUpTag = expectedLayUpTag;
    }

    public LayUpTag getCurrentLayUpTag() {
        return this.currentLayUpTag;
    }

    public void setCurrentLayUpTag(LayUpTag currentLayUpTag) {
        this.currentLayUpTag = currentLayUpTag;
    }

    public Task getTask() {
        return this.task;
    }

    /**
     * Unlike the constructor, this stores the given reference without copying it.
     */
    public void setTask(Task task) {
        this.task = task;
    }

}
