/*
 * JPA entity for table tb_wf_task_exeman, where each row links one handler name to one task id and
 * records the handler's kind. The kind is stored as the integer ordinal of ExeManType. The version
 * column lets the persistence provider detect concurrent updates. equals and hashCode depend only
 * on the generated id.
 */
package com.baidu.rigel.service.workflow.integration.bo;

import com.baidu.rigel.service.workflow.integration.constant.ExeManType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 办理人和任务的关系实体类，所有的办理人都存入这张表中
 * TODO:业务办理人与任务的映射关系
 */
@SuppressWarnings({ "ALL" })
@Entity
@Table(name = "tb_wf_task_exeman")
public class TaskExeMan implements Serializable {
    private static final long serialVersionUID = 1565095642313104083L;
    /**
     * 办理人
     */
    @Column(name = "exe_man", length = 64)
    private String exeMan;
    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    @GeneratedValue
    private Long id;

    /**
     * 任务ID
     */
    @Column(name = "task_id")
    private Long taskId;

    /**
     * 办理人类型:被分配(assign),被委托(delegation)
     */
    @Column(name = "exe_man_type", length = 3)
    private Integer exeManType;

    // JPA optimistic locking increments this on each update and rejects a write whose version no
    // longer matches the row, so a hand-set value that differs makes the update fail.
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;

    /**
     * 构造器
     */
    public TaskExeMan() {
    }

    /**
     * 按照指定参数构造<code>TaskExeMan</code>
     * 
     * @param exeMan
     * @param exeManType
     * @param taskId
     */
    public TaskExeMan(String exeMan, ExeManType exeManType, Long taskId) {
        this.exeMan = exeMan;
        // The ordinal is what gets persisted, so assign is stored as 0 and delegation as 1;
        // reordering ExeManType would change what existing rows mean. A null exeManType throws
        // NullPointerException here.
        this.exeManType = exeManType.ordinal();
        this.taskId = taskId;
    }

    public String getExeMan() {
        return exeMan;
    }

    public void setExeMan(String newExeMan) {
        this.exeMan = newExeMan;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long newId) {
        this.id = newId;
    }

    /**
     * @param taskId
     *            the taskId to set
     */
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * @return the taskId
     */
    public Long getTaskId() {
        return taskId;
    }

    /**
     * @return the exeManType
     */
    public Integer getExeManType() {
        return exeManType;
    }

    /**
     * @param exeManType
     *            the exeManType to set
     */
    public void setExeManType(Integer exeManType) {
        this.exeManType = exeManType;
    }

    /**
     * @return the version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Produces text such as "...TaskExeMan:{exeMan='a'id='5'taskId='7'}", leaving out
        // exeManType and version.
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName() + ":{");
        ret.append("exeMan='" + exeMan + "'");
        ret.append("id='" + id + "'");
        ret.append("taskId='" + taskId + "'");
        ret.append("}");
        return ret.toString();
    }

    // Entities compare by id only, and an argument with a null id counts as equal only to itself.
    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof TaskExeMan))
            return false;
        else {
            TaskExeMan task = (TaskExeMan) obj;

            if (this != task && null == task.getId())
                return false;
            // Here task.getId() is non-null, so a receiver whose own id is still null compares
            // false against every persisted instance.
            if (this == task || task.getId().equals(this.id))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance with a null id hashes to 0, and a saved one hashes to id.hashCode()
        // because 29 * 0 adds nothing; id 42 gives 42. The hash changes once the id is generated.
        int hashCode = 0;
        if (this.id != null)
            hashCode = 29 * hashCode + this.id.hashCode();

        return hashCode;
    }
}
