/*
 * JPA entity for tb_wf_process_bo that links a business object id to a process instance id under a
 * generated surrogate id. The version column provides optimistic locking. Equality and hash code
 * include the generated id along with boId and processInstanceId. The hash code therefore changes
 * when the provider assigns the id, which matters if the object is held in a hash-based collection
 * across a save.
 */
package com.baidu.rigel.service.workflow.integration.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "tb_wf_process_bo")
public class ProcessBusinessObject implements Serializable {
    private static final long serialVersionUID = 7334616504103457961L;

    /**
     * GenerationType.AUTO leaves the choice of key strategy to the persistence provider and
     * database dialect.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    @Column(name = "bo_id")
    private Long boId;

    @Column(name = "process_instance_id")
    private Long processInstanceId;
    
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;
    
    public Long getBoId() {
        return boId;
    }

    public void setBoId(Long boId) {
        this.boId = boId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long newId) {
        id = newId;
    }

    public Long getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Long newProcessInstanceId) {
        this.processInstanceId = newProcessInstanceId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public boolean equals (Object other) {
        if (other ==null ) return false;
        if (other == this) return true;
        if (!(other instanceof ProcessBusinessObject)) return false;
        ProcessBusinessObject cast = (ProcessBusinessObject)other;
        // For each of boId, id and processInstanceId, both values must be null or both must be
        // equal. Because && binds tighter than ||, each condition reads as two alternatives.
        if (boId == null && cast.getBoId()!=null || 
                boId!=null && !boId.equals(cast.getBoId())) return false;
        if  (id == null && cast.getId()!=null || 
                id!=null && !id.equals(cast.getId())) return false;
        if  ( (processInstanceId==null && cast.getProcessInstanceId()!=null) || 
                (processInstanceId!=null &&  !processInstanceId.equals(cast.getProcessInstanceId()))) return false;
        return true;
    }

    /**
     * For example, boId 1 and id 2 with a null processInstanceId give 29 * 1 + 2 = 31.
     */
    public int hashCode() {
        int hashCode = 0;

        if (boId != null) {
            hashCode = 29 * hashCode + boId.hashCode();
        }

        if (id != null) {
            hashCode = 29 * hashCode + id.hashCode();
        }

        if (processInstanceId != null) {
            hashCode = 29 * hashCode + processInstanceId.hashCode();
        }

        return hashCode;
    }

    
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName()+":{");
        ret.append("boId='"+boId+"'");
        ret.append("id='"+id+"'");
        ret.append("processInstanceId='"+processInstanceId+"'");
        ret.append("}");
        return ret.toString();
    }
}
