/*
 * Maps one row of tb_wf_task to a workflow task that records its place in an engine process
 * (engine process and activity ids, process definition, task definition), its current and previous
 * state, a lay-up tag, start and end times, operator, role tag and URL, plus a provider-managed
 * version column. The execution list exeMans lives only in memory and is filled through addExeMan
 * or setExeMans. Two static helpers turn a task list into a list of ids or engine activity ids.
 * Identity rests on the database id, so equals and hashCode agree only once the provider has
 * assigned it.
 */
package com.baidu.rigel.service.workflow.integration.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * dynamicUpdate writes only changed columns, so an update that sets only state leaves the other
 * columns untouched.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "tb_wf_task")
public class Task implements Serializable {
    /**
     * Fixed so that serialized tasks stay readable after this class is recompiled.
     */
    private static final long serialVersionUID = 2957258783426781871L;

    /**
     * The provider fills this with its default generation strategy, so it stays null until the
     * task is persisted. extractTaskId and equals both treat a null id as an unsaved task.
     */
    @Id
    @Column(name="id")
    @GeneratedValue
    private Long id;
    
    /**
     * A TIMESTAMP mapping keeps both the date and the time of day, as does endTime below.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="start_time")
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="end_time")
    private Date endTime;
    
    /**
     * Strings stored here must fit in 64 characters, the same limit as engineActivityId and
     * operator.
     */
    @Column(name="engine_process_instance_id", length = 64)
    private String engineProcessInstanceId;
    
    @Column(name="engine_activity_id", length = 64)
    private String engineActivityId;
    
    @Column(name="process_define_id", length = 255)
    private String processDefineId;

    /**
     * In JPA, length affects only string columns, so for this Integer the column type comes from
     * the provider's default mapping.
     */
    @Column(name="state", length=3)
    private Integer state;
    
    /**
     * setState never touches this field, so a caller that wants the old state kept must copy it
     * here before calling setState.
     */
    @Column(name="prev_state", length = 3)
    private Integer prevState;
    
    @Column(name="lay_up_tag", length = 3)
    private Integer layUpTag;
    
    @Column(name = "task_name", length = 255)
    private String taskName;
    
    /**
     * Held as a plain Long rather than an association, so loading a task never loads the process
     * instance.
     */
    @Column(name="process_instance_id")
    private Long processInstanceId;
    
    @Column(name="task_define_id",length = 255)
    private String taskDefineId;
    
    @Column(name="operator", length = 64)
    private String operator;
    
    @Column(name="task_role_tag", length = 64)
    private String taskRoleTag;
 
    @Column(name = "task_url", length = 255)
    private String taskUrl;

    /**
     * Optimistic-lock counter maintained by the provider. It must not be null, per the column
     * definition.
     */
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;
    
    /**
     * Never written to or read from tb_wf_task. Because the initializer runs when the provider
     * creates the object, a loaded task starts with an empty list, not null.
     */
    @Transient
    private List<TaskExeMan> exeMans = new ArrayList<TaskExeMan>();
    
    public String getTaskDefineId() {
        return taskDefineId;
    }

    public void setTaskDefineId(String taskDefineId) {
        this.taskDefineId = taskDefineId;
    }
    
    /**
     * setExeMans can leave the list null, so the list is recreated before adding.
     */
    public void addExeMan  (TaskExeMan exeMan) {
        if (exeMans==null) {
            exeMans = new ArrayList<TaskExeMan>();
        }
        
        exeMans.add(exeMan);
    }
    
    public String getEngineActivityId() {
        return engineActivityId;
    }

    public void setEngineActivityId(String engineActivityId) {
        this.engineActivityId = engineActivityId;
    }

    /**
     * A null list gives an empty list. Null elements are skipped. A task without an id throws
     * unless ignoreNullId is true. Order and duplicates are kept.
     */
    public static List<Long> extractTaskId (List<Task> taskList, boolean ignoreNullId) {
        if (taskList == null) {
            return new ArrayList<Long>();
        }
        
        List<Long> ret = new ArrayList<Long>();
        
        // For example, tasks with ids 5, a null element and a task with no id give [5] when
        // ignoreNullId is true. When it is false, the third task throws after 5 has already been
        // collected.
        for (Task task : taskList) {
            if (task == null) {
                continue;
            }
            
            if (task.getId()!=null) {
                ret.add(task.getId());
            } else {
                if (!ignoreNullId) {
                    throw new IllegalArgumentException("task:"+task+" is not PO");
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Same rules as extractTaskId, applied to engineActivityId. The result may contain duplicates
     * when tasks share an activity.
     */
    public static List<String> extractEngineActivityId (List<Task> taskList, boolean ignoreNullId) {
        if (taskList==null) {
            return new ArrayList<String>();
        }
        
        List<String> ret = new ArrayList<String>();
        // For example, tasks with activity ids "a", "a" and a null id give ["a", "a"] when
        // ignoreNullId is true.
        for (Task task : taskList) {
            if (task == null) {
                continue;
            }
            
            if (task.getEngineActivityId()!=null) {
                ret.add(task.getEngineActivityId());
            } else {
                if (!ignoreNullId) {
                    throw new IllegalArgumentException("task:"+task);
                }
            }
        }
        
        return ret;
    }

    public Integer getState() {
        return state;
    }
    
  
    /**
     * No transition check is made, and prevState is left as it was.
     */
    public void setState(Integer newState) {
        state = newState;
    }

    public Long getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Long newProcessInstanceId) {
        processInstanceId = newProcessInstanceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long newId) {
        this.id = newId;
    }
    
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here. Passing null
     * is allowed and is handled by addExeMan.
     */
    public void setExeMans(List<TaskExeMan> exeMans) {
        this.exeMans = exeMans;
    }
    
    public List<TaskExeMan> getExeMans() {
        return exeMans;
    }
    
    public void setStartTime(Date taskStartTime) {
        this.startTime = taskStartTime;
    }
    
    public Date getStartTime() {
        return startTime;
    }
    
    public void setTaskRoleTag(String taskRoleTag) {
        this.taskRoleTag = taskRoleTag;
    }

    public String getTaskRoleTag() {
        return taskRoleTag;
    }
    
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    
    public String getEngineProcessInstanceId() {
        return engineProcessInstanceId;
    }

    public void setEngineProcessInstanceId(String engineProcessInstanceId) {
        this.engineProcessInstanceId = engineProcessInstanceId;
    }
    
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
    
    public Integer getLayUpTag() {
        return layUpTag;
    }

    public void setLayUpTag(Integer layUpTag) {
        this.layUpTag = layUpTag;
    }
    
    public Integer getPrevState() {
        return prevState;
    }

    public void setPrevState(Integer prevState) {
        this.prevState = prevState;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
    
    public String getProcessDefineId() {
        return processDefineId;
    }

    public void setProcessDefineId(String processDefineId) {
        this.processDefineId = processDefineId;
    }

    @Override
    public String toString () {
        // Covers most columns but leaves out processDefineId, taskDefineId, prevState, version and
        // exeMans.
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName()+":{");
        ret.append("engineProcessInstanceId='"+this.engineProcessInstanceId+"'");
        ret.append("engineActivtiyId='"+this.engineActivityId+"'");
        ret.append("state='"+this.state+"'");
        ret.append("taskName='"+this.taskName+"'");
        ret.append("processInstanceId='"+this.processInstanceId+"'");
        ret.append("id='"+this.id+"'");
        ret.append("startTime='"+this.startTime + "'");
        ret.append("endTime='"+this.endTime+"'");
        ret.append("taskRoleTag='"+this.taskRoleTag+"'");
        ret.append("layUpTag"+this.layUpTag+"'");
        ret.append("operator"+this.operator+"'");
        ret.append("taskUrl='"+(this.taskUrl==null? "null":this.taskUrl)+"'");
        ret.append("}");
        return ret.toString();
    }
    
    /**
     * Depends only on id, matching equals. A task without an id hashes to 0.
     */
    public int hashCode() {
        // With id 7 the result is 29 * 0 + Long.hashCode(7) = 7. The multiplier has no effect
        // because only one field feeds the hash.
        int hashCode = 0;
         if (this.id!=null) {
            hashCode = 29 * hashCode + this.id.hashCode();
        } 
        return hashCode;
    }
    
    /**
     * Equality rests on id alone. An argument whose id is null equals only itself, so two distinct
     * unsaved tasks never match each other.
     */
    public boolean equals (Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof Task)) {
            return false;
        }
        
        Task task = (Task)obj;
        
        // Without an id the argument has nothing to compare, so only reference identity counts.
        if (task.getId()==null) {
            return task == this;
        }
        
        // Long.equals compares by value, so two instances loaded separately with id 12 are equal.
        // When this task's own id is null, the result is false unless both references are the same
        // object.
        return (task==this)?true:task.getId().equals(id);
    }
}
