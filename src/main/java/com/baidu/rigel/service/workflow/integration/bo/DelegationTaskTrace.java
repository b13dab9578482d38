/*
 * JPA entity mapped to tb_wf_delegation_task_trace. Each row records one handling of a task: which
 * task and definition, when and by whom it was handled, the comment, and the executor lists before
 * and after. It is a plain bean of getters and setters with no logic of its own. The persistence
 * provider assigns the id when the entity is persisted, so the id is null until then.
 */
package com.baidu.rigel.service.workflow.integration.bo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 委托任务跟踪: one delegation of a task, with the executors before it and the delegates, each
 * joined by ", ".
 */
@Entity
@Table(name = "tb_wf_delegation_task_trace")
public class DelegationTaskTrace implements Serializable {
    private static final long serialVersionUID = -3170337129342870434L;

    @Id
    @Column(name = "id")
    @GeneratedValue
    private Long id;

    /**
     * This is the numeric task id. taskDefineId below holds the definition as a string of up to
     * 255 characters.
     */
    @Column(name = "task_id")
    private Long taskId;

    @Column(name = "task_name", length = 255)
    private String taskName;

    @Column(name = "task_define_id", length = 255)
    private String taskDefineId;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "handle_date")
    private Date handleDate;

    @Column(name = "comment", length = 1024)
    private String comment;

    @Column(name = "handler", length = 64)
    private String handler;

    /**
     * Both executor lists use a 1024-character column, which limits how many joined names one row
     * can hold.
     */
    @Column(name = "original_exe_mans", length = 1024)
    private String originalExeMans;

    @Column(name = "delegation_exe_mans", length = 1024)
    private String delegationExeMans;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDefineId() {
        return taskDefineId;
    }

    public void setTaskDefineId(String taskDefineId) {
        this.taskDefineId = taskDefineId;
    }

    public Date getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(Date handleDate) {
        this.handleDate = handleDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getOriginalExeMans() {
        return originalExeMans;
    }

    public void setOriginalExeMans(String originalExeMans) {
        this.originalExeMans = originalExeMans;
    }

    public String getDelegationExeMans() {
        return delegationExeMans;
    }

    public void setDelegationExeMans(String delegationExeMans) {
        this.delegationExeMans = delegationExeMans;
    }
}
