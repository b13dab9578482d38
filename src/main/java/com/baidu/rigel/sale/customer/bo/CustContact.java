package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.ICustContact;

import java.io.Serializable;
import java.util.Date;

/**
 * 联系人
 * 
 */
public class CustContact extends AbstractCustContact implements ICustContact, Serializable {

    /**
     * 初始化bo
     * 
     * @param custId
     *            客户ID
     * @param contactName
     *            联系人姓名
     * @param addUser
     *            添加人
     * @param addTime
     *            添加时间
     * @param delFlag
     *            删除状态
     * 
     */
    public CustContact(Long custId, String contactName, Long addUser, Date addTime, Short delFlag) {
        // Short form for a name-only contact. Both mails, duty, policy type, sex and remark stay
        // null. No argument is checked, and the id is left unset.
        this.custId = custId;
        this.contactName = contactName;
        this.addUser = addUser;
        this.addTime = addTime;
        this.delFlag = delFlag;
    }

    /**
     * 初始化bo
     * 
     * @param custId
     *            客户ID
     * @param contactName
     *            联系人姓名
     * @param companyMail
     *            公司邮箱
     * @param personalMail
     *            个人邮箱
     * @param contactDuty
     *            联系人职务
     * @param contactPolicyType
     *            联系人具有政策类型
     * @param contactSex
     *            联系人性别
     * @param contactRemark
     *            联系人备注
     * @param addUser
     *            添加人
     * @param addTime
     *            添加时间
     * @param delFlag
     *            删除状态
     * 
     */
    public CustContact(Long custId, String contactName, String companyMail, String personalMail,
            String contactDuty, Long contactPolicyType, Short contactSex, String contactRemark,
            Long addUser, Date addTime, Short delFlag) {
        // Every argument is copied without validation. Callers must supply addTime and delFlag
        // themselves, because neither constructor fills in defaults.
        this.custId = custId;
        this.contactName = contactName;
        this.companyMail = companyMail;
        this.personalMail = personalMail;
        this.contactDuty = contactDuty;
        this.contactPolicyType = contactPolicyType;
        this.contactSex = contactSex;
        this.contactRemark = contactRemark;
        this.addUser = addUser;
        this.addTime = addTime;
        this.delFlag = delFlag;
    }

    /**
     * 初始化bo
     * 
     */
    public CustContact() {
    }

}
