package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.ICustUrl;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户链接
 * 
 */
public class CustUrl extends AbstractCustUrl implements ICustUrl, Serializable {

    /**
     * 初始化bo
     * 
     * @param custId
     *            客户ID
     * @param custUrlName
     *            链接名称
     * @param addUser
     *            添加人
     * @param addTime
     *            添加时间
     * 
     */
    public CustUrl(Long custId, String custUrlName, Long addUser, Date addTime) {
        // Values are stored unchecked, and the id is left unset.
        this.custId = custId;
        this.custUrlName = custUrlName;
        this.addUser = addUser;
        this.addTime = addTime;
    }

    /**
     * 初始化bo
     * 
     */
    public CustUrl() {
    }

}
