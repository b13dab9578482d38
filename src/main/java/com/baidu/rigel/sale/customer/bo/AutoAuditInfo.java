/*
 * Serializable audit record built on AbstractAutoAuditInfo; the four-argument constructor fills
 * the customer id, similar-customer id, audit type and info, and leaves the other inherited fields
 * at their defaults.
 */
package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;

/**
 * 自动审核信息记录表
 * 
 */
public class AutoAuditInfo extends AbstractAutoAuditInfo implements Serializable {

    /**
     * 初始化bo
     * 
     */
    public AutoAuditInfo() {
    }

    /**
     * 初始化bo
     * 
     * @param autoAuditType
     *            自动审核类型
     * @param autoAuditInfo
     *            自动审核审核信息
     * 
     */
    public AutoAuditInfo(Long custId, Long similiCustId, Short autoAuditType, String autoAuditInfo) {
        this.custId = custId;
        this.similiCustId = similiCustId;
        this.autoAuditType = autoAuditType;
        this.autoAuditInfo = autoAuditInfo;
    }
}
