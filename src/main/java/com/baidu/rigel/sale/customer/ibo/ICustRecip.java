package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;
import java.util.List;

/**
 * 收件人信息表 数据表查询
 * 
 * 
 */
public interface ICustRecip {

    /**
     * 收件人编号
     */
    public Long getRecipId();

    /**
     * 收件人编号
     */
    public void setRecipId(Long value);

    /**
     * 客户编号
     */
    public Long getCustId();

    /**
     * 客户编号
     */
    public void setCustId(Long value);

    /**
     * 收件人姓名
     */
    public String getRecipName();

    /**
     * 收件人姓名
     */
    public void setRecipName(String value);

    /**
     * 邮编
     */
    public String getRecipZip();

    /**
     * 邮编
     */
    public void setRecipZip(String value);

    /**
     * 收件地址
     */
    public String getRecipAddr();

    /**
     * 收件地址
     */
    public void setRecipAddr(String value);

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
     * @return the 收件人联系方式
     */
    public List getPhoneList();

    /**
     * @param contactList 收件人联系方式
     */
    public void setPhoneList(List contactList);
}
