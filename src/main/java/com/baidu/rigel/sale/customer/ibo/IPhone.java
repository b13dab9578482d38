package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;

/**
 * 联系方式信息表 数据表查询
 * 
 * 
 */
public interface IPhone {

    /**
     * 电话号码编号
     */
    public Long getPhId();

    /**
     * 电话号码编号
     */
    public void setPhId(Long value);

    /**
     * 联系人或收件人编号
     */
    public Long getContactOrRecipId();

    /**
     * 联系人或收件人编号
     */
    public void setContactOrRecipId(Long value);

    /**
     * 客户编号
     */
    public Long getCustId();

    /**
     * 客户编号
     */
    public void setCustId(Long value);

    /**
     * 联系人/收件人标识
     */
    public Short getFlag();

    /**
     * 联系人/收件人标识
     */
    public void setFlag(Short value);

    /**
     * 电话区号
     */
    public String getPhAreaCode();

    /**
     * 电话区号
     */
    public void setPhAreaCode(String value);

    /**
     * 电话国家号码
     */
    public String getPhCountryCode();

    /**
     * 电话国家号码
     */
    public void setPhCountryCode(String value);

    /**
     * 电话号码
     */
    public String getPhNum();

    /**
     * 电话号码
     */
    public void setPhNum(String value);

    /**
     * 电话分机号
     */
    public String getPhExtension();

    /**
     * 电话分机号
     */
    public void setPhExtension(String value);

    /**
     * 固话/手机
     */
    public Short getPhType();

    /**
     * 固话/手机
     */
    public void setPhType(Short value);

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
     * 联系电话描述
     * 
     * @return phoneNumber 联系电话描述
     */
    public String getPhoneNumber();

    /**
     * 电话号码
     * 
     * @return fullPhone 电话号码
     */
    public String getFullPhone();

    /**
     * 设置电话号码
     * 
     * @param fullPhone 电话号码
     */
    public void setFullPhone(String fullPhone);

}
