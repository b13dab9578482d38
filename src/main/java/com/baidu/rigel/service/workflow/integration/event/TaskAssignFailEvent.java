/*
 * Event object published when assigning an executor to tasks fails. Its source is the affected
 * task list, and it also carries the executor type, the assign operation and a free-text comment.
 * TaskAssignListenerAdapter reads the executor type to choose which failure hook to call.
 */
package com.baidu.rigel.service.workflow.integration.event;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;
import com.baidu.rigel.service.workflow.integration.service.TaskAssignService;

import java.util.List;

import org.springframework.context.ApplicationEvent;
import org.springframework.util.Assert;

/**
 * Indicate the fail of Task assign operation
 */
public class TaskAssignFailEvent extends ApplicationEvent {

    private static final long serialVersionUID = 598192723576700303L;

    private ExeManType exeManType;

    private String comment;
    
    private TaskAssignService.AssignOperation assignOperation;
    
    public TaskAssignFailEvent(List<Task> taskListWithAssignedExeMan, ExeManType exeManType, TaskAssignService.AssignOperation assignOperation, String comment) {
        // The task list becomes the event source, and the superclass rejects a null list with
        // IllegalArgumentException.
        super(taskListWithAssignedExeMan);
        // Only the executor type is required here; the assign operation and the comment may be
        // null.
        Assert.notNull(exeManType);
        this.exeManType = exeManType;
        this.comment = comment;
        this.assignOperation = assignOperation;
    }
    
    @SuppressWarnings("unchecked")
    public List<Task> getTaskListWithAssignedExeMan() {
        // The cast is unchecked because the source is held as Object; it is the list passed to the
        // constructor.
        return (List<Task>) getSource();
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ExeManType getExeManType() {
        return exeManType;
    }

    public void setExeManType(ExeManType exeManType) {
        this.exeManType = exeManType;
    }

    public TaskAssignService.AssignOperation getAssignOperation() {
        return assignOperation;
    }

    public void setAssignOperation(TaskAssignService.AssignOperation assignOperation) {
        this.assignOperation = assignOperation;
    }
}
