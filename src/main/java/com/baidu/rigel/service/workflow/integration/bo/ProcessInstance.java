/*
 * JPA entity for tb_wf_process_instance that records one process run. It holds the engine's own
 * instance id, the process definition id, the creator and updater, the create, modify and end
 * timestamps, and an integer state. Hibernate's dynamic insert and update options make the
 * generated SQL include only non-null columns on insert and only changed columns on update. It
 * overrides neither equals nor hashCode, so instances compare by object identity.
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
import javax.persistence.Version;

@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "tb_wf_process_instance")
public class ProcessInstance implements Serializable {
    private static final long serialVersionUID = 7705785820093997537L;

    @Id
    @Column(name="id")
    @GeneratedValue
    private Long id;
    
    /**
     * The engine's instance id is a string of at most 64 characters, held separately from the
     * numeric primary key.
     */
    @Column(name="engine_process_instance_id", length = 64)
    private String engineProcessInstanceId;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="create_time")
    private Date createTime;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="mod_time")
    private Date modTime;
    
    @Column(name = "updator", length = 64)
    private String updator;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="end_time")
    private Date endTime;
    
    @Column(name="creator", length = 64)
    private String creator;
    
    /**
     * The column is nullable, and with dynamicInsert a null state is left out of the INSERT.
     */
    @Column(name = "state")
    private Integer state;
    
    @Column(name="process_define_id", length = 255)
    private String processDefineId;
    
    /**
     * Optimistic-lock counter that is non-null in the schema; the provider increments it on each
     * update and rejects a write made from a stale copy.
     */
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;
    
    public String getEngineProcessInstanceId() {
        return engineProcessInstanceId;
    }

    public void setEngineProcessInstanceId(String engineProcessInstanceId) {
        this.engineProcessInstanceId = engineProcessInstanceId;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }
    
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date newCreateTime) {
        createTime = newCreateTime;
    }

    public Date getModTime() {
        return modTime;
    }
    
    public void setModTime(Date newModTime) {
        modTime = newModTime;
    }
    
    public Date getEndTime() {
        return endTime;
    }
    
    public void setEndTime(Date newEndTime){ 
        endTime = newEndTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String newCreator) {
        creator = newCreator;
    }
    
    public Integer getState() {
        return this.state;
    }

    public void setState(Integer newState) {
        state = newState;
    }

    public String getProcessDefineId() {
        return processDefineId;
    }

    public void setProcessDefineId(String processDefineId) {
        this.processDefineId = processDefineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long newId) {
        id = newId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
    
    /**
     * Prints every field except version, with id last.
     */
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName()+":{");
        ret.append("engineProcessInstanceId='"+this.engineProcessInstanceId+"'");
        ret.append("createTime='"+this.createTime+"'");
        ret.append("modTime='"+this.modTime+"'");
        ret.append("endTime='"+this.endTime+"'");
        ret.append("creator='"+this.creator+"'");
        ret.append("state='"+this.state+"'");
        ret.append("updator"+this.updator+"'");
        ret.append("processDefineId='"+this.processDefineId+"'");
        ret.append("id='"+this.id+"'");
        ret.append("}");
        return ret.toString();
    }
}
