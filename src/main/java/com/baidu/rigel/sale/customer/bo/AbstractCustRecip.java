/*
 * Holds one recipient for a customer: name, postal code and address, who added it and when, a
 * deletion flag, and a list of phone entries. The three text getters trim on read and store the
 * trimmed value back, so the field itself changes on the first read after a set.
 */
package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractCustRecip implements Serializable {

    private Long recipId;

    protected Long custId;

    protected String recipName;

    protected String recipZip;

    protected String recipAddr;

    protected Long addUser;

    protected Date addTime;

    protected Short delFlag;
    /**
     * A raw List that starts out empty, so getPhoneList returns null only if setPhoneList was
     * given null. The element type is not fixed in this class.
     */
    private List phoneList = new ArrayList();

    public Long getRecipId() {
        return recipId;
    }

    public void setRecipId(Long recipId) {
        this.recipId = recipId;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public java.lang.String getRecipName() {
        // The trim is written back: after setRecipName(" A "), a get returns "A" and the field now
        // holds "A". A null value passes through unchanged, and the zip and address getters behave
        // the same way.
        if (this.recipName != null) {
            this.recipName = this.recipName.trim();
        }
        return recipName;
    }

    public void setRecipName(java.lang.String recipName) {
        this.recipName = recipName;
    }

    public java.lang.String getRecipZip() {
        if (this.recipZip != null) {
            this.recipZip = this.recipZip.trim();
        }
        return recipZip;
    }

    public void setRecipZip(java.lang.String recipZip) {
        this.recipZip = recipZip;
    }

    public java.lang.String getRecipAddr() {
        if (this.recipAddr != null) {
            this.recipAddr = this.recipAddr.trim();
        }
        return recipAddr;
    }

    public void setRecipAddr(java.lang.String recipAddr) {
        this.recipAddr = recipAddr;
    }

    public Long getAddUser() {
        return addUser;
    }

    public void setAddUser(Long addUser) {
        this.addUser = addUser;
    }

    public java.util.Date getAddTime() {
        return addTime;
    }

    public void setAddTime(java.util.Date addTime) {
        this.addTime = addTime;
    }

    public Short getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Reads the fields directly, so untrimmed values still show until a getter has run; phoneList
     * is not included.
     */
    public String toString() {
        return new ToStringBuilder(this).append("delFlag", this.delFlag).append("custId", this.custId)
                .append("recipId", this.recipId).append("addTime", this.addTime).append("addUser", this.addUser)
                .append("recipName", this.recipName).append("recipAddr", this.recipAddr)
                .append("recipZip", this.recipZip).toString();
    }

    /**
     * Returns the stored list itself, so callers that add to it change this object.
     */
    public List getPhoneList() {
        return this.phoneList;
    }

    public void setPhoneList(List phoneList) {
        this.phoneList = phoneList;
    }
}
