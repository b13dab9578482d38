/*
 * JPA entity for tb_wf_task_activate_record that stores who activated a task and when, keyed by a
 * generated id. It has no version column, so updates are not optimistically locked. It keeps
 * Object's identity-based equals and hashCode.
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

@Entity
@Table(name = "tb_wf_task_activate_record")
public class TaskActivateRecord implements Serializable {
    private static final long serialVersionUID = -5978259985499840669L;
    
    @Id
    @Column(name="id")
    @GeneratedValue
    private Long id;
    
    /**
     * The task id is a plain Long column rather than a JPA relationship, so no related entity is
     * loaded or cascaded through this field.
     */
    @Column(name="task_id")
    private Long taskId;

    
    @Column(name="activate_man", length = 64)
    private String activateMan;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="activate_time")
    private Date activateTime;
    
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
    
    public String getActivateMan() {
        return activateMan;
    }

    public void setActivateMan(String activateMan) {
        this.activateMan = activateMan;
    }

    public Date getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(Date activateTime) {
        this.activateTime = activateTime;
    }
    
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName()+":{");
        ret.append("id='"+this.id+"'");
        ret.append("taskId='"+this.taskId+"'");
        ret.append("activateMan='"+this.activateMan+"'");
        ret.append("activateTime='"+this.activateTime+"'");
        ret.append("}");
        // Appends Object.toString after the closing brace, which adds the class name and identity
        // hash code, so two records with equal fields still print differently.
        ret.append(super.toString());
        return ret.toString();
    }
}
