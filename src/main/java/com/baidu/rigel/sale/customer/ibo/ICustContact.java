package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;
import java.util.List;

/**
 * 联系人信息表 数据表查询
 * 
 * 
 */
public interface ICustContact {

    /**
     * 联系人编号
     */
    public Long getContactId();

    /**
     * 联系人编号
     */
    public void setContactId(Long value);

    /**
     * 客户编号
     */
    public Long getCustId();

    /**
     * 客户编号
     */
    public void setCustId(Long value);

    /**
     * 联系人姓名
     */
    public String getContactName();

    /**
     * 联系人姓名
     */
    public void setContactName(String value);

    /**
     * 企业邮箱
     */
    public String getCompanyMail();

    /**
     * 企业邮箱
     */
    public void setCompanyMail(String value);

    /**
     * 私人邮箱
     */
    public String getPersonalMail();

    /**
     * 私人邮箱
     */
    public void setPersonalMail(String value);

    /**
     * 联系人职位
     */
    public String getContactDuty();

    /**
     * 联系人职位
     */
    public void setContactDuty(String value);

    /**
     * 联系人角色
     */
    public Long getContactPolicyType();

    /**
     * 联系人角色
     */
    public void setContactPolicyType(Long value);

    /**
     * 联系人角色
     */
    public String getPolicyTypeName();

    /**
     * 联系人角色
     */
    public void setPolicyTypeName(String value);

    /**
     * 联系人sex
     */
    public Short getContactSex();

    /**
     * 联系人sex
     */
    public void setContactSex(Short value);

    /**
     * 联系人备注
     */
    public String getContactRemark();

    /**
     * 联系人备注
     */
    public void setContactRemark(String value);

    /**
     * 账号ID
     */
    public Long getAddUser();

    /**
     * 账号ID
     */
    public void setAddUser(Long value);

    /**
     * 入库时间
     */
    public Date getAddTime();

    /**
     * 入库时间
     */
    public void setAddTime(Date value);

    /**
     * 删除标识
     */
    public Short getDelFlag();

    /**
     * 删除标识
     */
    public void setDelFlag(Short value);

    /**
     * @return the disabled
     */
    public Short getDisabled();

    /**
     * @param disabled
     *            the disabled to set
     */
    public void setDisabled(Short disabled);

    /**
     * @return the disabledReason
     */
    public String getDisabledReason();

    /**
     * @param disabledReason
     *            the disabledReason to set
     */
    public void setDisabledReason(String disabledReason);

    /**
     * 获取入库标识
     * 
     * @return cust_intput_type 入库标识
     */
    public Short getIntPutType();

    /**
     * 设置入库标识
     * 
     * @param input_type 入库标识
     */
    public void setIntPutType(Short input_type);

    /**
     * @return the 联系人相关信息
     */
    public List getPhoneList();

    /**
     * @param contactList 联系人相关信息
     */
    public void setPhoneList(List contactList);
}
