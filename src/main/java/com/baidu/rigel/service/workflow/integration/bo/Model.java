/*
 * JPA entity for the tb_wf_model table, keyed by a process definition id string and holding a
 * package id, a process name and an update timestamp. The version column enables optimistic
 * locking, so the persistence provider checks and increments it on each update. Equality and hash
 * code use only packageId, processDefineId and processName, and leave out uptTime and version. As
 * a result, an instance keeps the same identity in hash-based collections after it is saved or its
 * timestamp changes.
 */
package com.baidu.rigel.service.workflow.integration.bo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

@Entity
@Table(name = "tb_wf_model")
public class Model implements Serializable {

    private static final long serialVersionUID = -8439249007226501001L;
    
    /**
     * The caller assigns the primary key, since no generation strategy is declared, and it is
     * limited to 255 characters.
     */
    @Id
    @Column(name="process_define_id", length = 255)
    private String processDefineId;
    
    @Column(name="package_id", length = 64)
    private String packageId;
    
    @Column(name="process_name", length = 255)
    private String processName;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="upt_time")
    private Date uptTime;
    
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String newPackageId) {
        packageId = newPackageId;
    }

    public String getProcessDefineId() {
        return processDefineId;
    }
    
    public void setProcessDefineId(String processDefineId) {
        this.processDefineId = processDefineId;
    }
    
    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String newProcessName) {
        processName = newProcessName;
    }

    public Date getUptTime() {
        return uptTime;
    }
    
    public void setUptTime(Date uptTime) {
        this.uptTime = uptTime;
    }
    
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
    
    /**
     * Compares the three fields null-safely, so two Models whose three fields are all null are
     * equal.
     */
    public boolean equals (Object other) {
        if (other ==null ) return false;
        if (other == this) return true;
        if (!(other instanceof Model)) return false;
        Model cast = (Model)other;
        if  ( (this.packageId==null && cast.getPackageId()!=null) || 
                (this.packageId!=null &&  !this.packageId.equals(cast.getPackageId()))) return false;
        if  ( (this.processDefineId==null && cast.getProcessDefineId()!=null) || 
                (this.processDefineId!=null &&  !this.processDefineId.equals(cast.getProcessDefineId()))) return false;
        if  ( (this.processName==null && cast.getProcessName()!=null) || 
                (this.processName!=null &&  !this.processName.equals(cast.getProcessName()))) return false;
        return true;
    }

    /**
     * Each non-null field is folded in with multiplier 29, and a null field is skipped. For
     * example, packageId "a" alone gives 29 * 0 + 97 = 97, which is the hash of "a".
     */
    public int hashCode() {
        int hashCode = 0;

        if (this.packageId!=null) {
            hashCode = 29 * hashCode + this.packageId.hashCode();
        }
        
        if (this.processDefineId!=null) {
            hashCode = 29 * hashCode + this.processDefineId.hashCode();
        }

        if (this.processName !=null) {
            hashCode = 29 * hashCode + this.processName.hashCode();
        }

        return hashCode;
    }
    
    /**
     * Lists the three identity fields and uptTime, which is printed under the label updateTime;
     * version is left out.
     */
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName()+":{");
        ret.append("packageId='"+this.packageId+"'");
        ret.append("processDefineId='"+this.processDefineId+"'");
        ret.append("processName='"+this.processName+"'");
        ret.append("updateTime='"+this.uptTime+"'");
        ret.append("}");
        return ret.toString();
    }
}
