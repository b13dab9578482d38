package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;

/**
 * 客户URL信息表 数据表查询
 * 
 * 
 */
public interface ICustUrl {

    /**
     * 客户URL表编号
     */
    public Long getCustUrlId();

    /**
     * 客户URL表编号
     */
    public void setCustUrlId(Long value);

    /**
     * 客户编号
     */
    public Long getCustId();

    /**
     * 客户编号
     */
    public void setCustId(Long value);

    /**
     * URL
     */
    public String getCustUrlName();

    /**
     * URL
     */
    public void setCustUrlName(String value);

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
     * 获取域名
     * 
     * @return domain 域名
     */
    public String getDomain();

    /**
     * 设置域名
     * 
     * @param domain 域名
     */
    public void setDomain(String domain);
}
