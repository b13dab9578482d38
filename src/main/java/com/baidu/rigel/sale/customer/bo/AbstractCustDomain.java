package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base for customer domain records. There is no equals or hashCode override, so two records with
 * the same custId and domain name are still distinct objects.
 */
public abstract class AbstractCustDomain implements Serializable {
    private Long custDomainId;

    /**
     * 所属客户
     */
    protected Long custId;

    /**
     * 域名名称
     */
    protected String custDomainName;

    /**
     * 添加用户
     */
    protected Long addUser;

    /**
     * 添加时间
     */
    protected Date addTime;

    /**
     * @return the custDomainId
     */
    public Long getCustDomainId() {
        return custDomainId;
    }

    /**
     * @param custDomainId the custDomainId to set
     */
    public void setCustDomainId(Long custDomainId) {
        this.custDomainId = custDomainId;
    }

    /**
     * @return the custId
     */
    public Long getCustId() {
        return custId;
    }

    /**
     * @param custId the custId to set
     */
    public void setCustId(Long custId) {
        this.custId = custId;
    }

    /**
     * @return the custDomainName
     */
    public String getCustDomainName() {
        // Trims and writes back on read. A name set with spaces keeps them in the field, and in
        // toString, until this getter runs.
        if (custDomainName != null) {
            custDomainName = custDomainName.trim();
        }
        return custDomainName;
    }

    /**
     * @param custDomainName the custDomainName to set
     */
    public void setCustDomainName(String custDomainName) {
        this.custDomainName = custDomainName;
    }

    /**
     * @return the addUser
     */
    public Long getAddUser() {
        return addUser;
    }

    /**
     * @param addUser the addUser to set
     */
    public void setAddUser(Long addUser) {
        this.addUser = addUser;
    }

    /**
     * @return the addTime
     */
    public Date getAddTime() {
        return addTime;
    }

    /**
     * @param addTime the addTime to set
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        // Lists fields directly, so an untrimmed domain name appears exactly as set.
        return new ToStringBuilder(this)
                .append("custDomainId", custDomainId)
                .append("custId", custId)
                .append("addTime", addTime)
                .append("addUser", addUser)
                .append("custDomainName", custDomainName)
                .toString();
    }

}
