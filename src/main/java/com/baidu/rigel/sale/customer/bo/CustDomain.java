package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.ICustDomain;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户域名
 * 
 */
public class CustDomain extends AbstractCustDomain implements ICustDomain, Serializable {

    /**
     * 初始化bo
     * 
     * @param custId
     *            客户ID
     * @param custDomainName
     *            域名名称
     * @param addUser
     *            添加人
     * @param addTime
     *            添加时间
     * 
     */
    public CustDomain(Long custId, String custDomainName, Long addUser, Date addTime) {
        // Values are stored unchecked. The domain name is kept exactly as passed, and the id is
        // left unset.
        this.custId = custId;
        this.custDomainName = custDomainName;
        this.addUser = addUser;
        this.addTime = addTime;
    }

    /**
     * 初始化bo
     * 
     */
    public CustDomain() {
    }

}
