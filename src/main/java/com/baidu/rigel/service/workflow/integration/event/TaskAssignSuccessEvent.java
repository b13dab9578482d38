/*
 * Event object published when assigning an executor to a list of tasks succeeds. The task list is
 * its source, and it also carries the executor type, the assign operation and a comment, which
 * TaskAssignListenerAdapter reads to choose a success hook.
 */
package com.baidu.rigel.service.workflow.integration.event;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;
import com.baidu.rigel.service.workflow.integration.service.TaskAssignService;

import java.util.List;

import org.springframework.context.ApplicationEvent;
import org.springframework.util.Assert;

/**
 * Indicate the success of Task assign operation
 * 
 */
public class TaskAssignSuccessEvent extends ApplicationEvent {

    private static final long serialVersionUID = -5370054789434715705L;

    private ExeManType exeManType;

    private String comment;

    private TaskAssignService.AssignOperation assignOperation;

    public TaskAssignSuccessEvent(List<Task> taskListWithAssignedExeMan, ExeManType exeManType, TaskAssignService.AssignOperation assignOperation, String comment) {
        super(taskListWithAssignedExeMan);
        // Unlike the failure event, this one requires both the executor type and the assign
        // operation to be non-null; Assert.notNull throws IllegalArgumentException otherwise.
        Assert.notNull(exeManType);
        Assert.notNull(assignOperation);
        this.exeManType = exeManType;
        this.comment = comment;
        this.assignOperation = assignOperation;
    }

    @SuppressWarnings("unchecked")
    public List<Task> getTaskListWithAssignedExeMan() {
        // The cast is unchecked because the source is stored as Object; it is the list given to
        // the constructor.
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

    /**
     * The setters bypass the constructor's checks, so setting null here sends the event to the
     * adapter's null-type branch.
     */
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
