package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;
import java.util.List;

/**
 * 客户基础信息表 数据表查询
 * 
 * 
 */
public interface ICustomer {

    /**
     * 客户名称
     */
    public String getCustFullName();

    /**
     * 客户名称
     */
    public void setCustFullName(String value);

    /**
     * 客户编号
     */
    public Long getCustId();

    /**
     * 客户编号
     */
    public void setCustId(Long value);

    /**
     * 组织架构编号
     */
    public Long getOrgnzId();

    /**
     * 组织架构编号
     */
    public void setOrgnzId(Long value);

    /**
     * 岗位编号
     */
    public Long getPoseId();

    /**
     * 岗位编号
     */
    public void setPoseId(Long value);

    /**
     * ucenter客户类别
     */
    public Short getCustType();

    /**
     * ucenter客户类别
     */
    public void setCustType(Short value);

    /**
     * 客户名称
     */
    public String getCustName();

    /**
     * 客户名称
     */
    public void setCustName(String value);

    /**
     * 客户分支名称
     */
    public String getCustBranchName();

    /**
     * 客户分支名称
     */
    public void setCustBranchName(String value);

    /**
     * 客户常用地址
     */
    public String getCustAddr();

    /**
     * 客户常用地址
     */
    public void setCustAddr(String value);

    /**
     * 客户常用邮编
     */
    public String getCustZipCode();

    /**
     * 客户常用邮编
     */
    public void setCustZipCode(String value);

    /**
     * 客户邮箱
     */
    public String getCustMail();

    /**
     * 客户邮箱
     */
    public void setCustMail(String value);

    /**
     * 客户传真
     */
    public String getCustFax();

    /**
     * 客户传真
     */
    public void setCustFax(String value);

    /**
     * 客户所属行业
     */
    public Long getCustTrade1();

    /**
     * 客户所属行业
     */
    public void setCustTrade1(Long value);

    /**
     * 客户所属行业
     */
    public Long getCustTrade2();

    /**
     * 客户所属行业
     */
    public void setCustTrade2(Long value);

    /**
     * 客户所在省份
     */
    public Long getCustProv();

    /**
     * 客户所在省份
     */
    public void setCustProv(Long value);

    /**
     * 客户所在市
     */
    public Long getCustCity();

    /**
     * 客户所在市
     */
    public void setCustCity(Long value);

    /**
     * 客户所在地
     */
    public Long getCustDistrict();

    /**
     * 客户所在地
     */
    public void setCustDistrict(Long value);

    /**
     * 客户证件种类
     */
    public Long getCustCardType();

    /**
     * 客户证件种类
     */
    public void setCustCardType(Long value);

    /**
     * 客户工商证件号
     */
    public String getCustCardNo();

    /**
     * 客户工商证件号
     */
    public void setCustCardNo(String value);

    /**
     * 客户发票抬头名称
     */
    public String getCustInvoiceNm();

    /**
     * 客户发票抬头名称
     */
    public void setCustInvoiceNm(String value);

    /**
     * 客户规模
     */
    public Long getCustScale();

    /**
     * 客户规模
     */
    public void setCustScale(Long value);

    /**
     * 客户资本金
     */
    public Long getCustCapital();

    /**
     * 客户资本金
     */
    public void setCustCapital(Long value);

    /**
     * 是否有过网络推广意向
     */
    public Short getHaveNetIdea();

    /**
     * 是否有过网络推广意向
     */
    public void setHaveNetIdea(Short value);

    /**
     * 网络推广意向
     */
    public Long getCustNetIdea();

    /**
     * 网络推广意向
     */
    public void setCustNetIdea(Long value);

    /**
     * 其他网络推广意向
     */
    public String getCustNetIdeaOther();

    /**
     * 其他网络推广意向
     */
    public void setCustNetIdeaOther(String value);

    /**
     * 客户主要卖的产品
     */
    public String getCustProduct();

    /**
     * 客户主要卖的产品
     */
    public void setCustProduct(String value);

    /**
     * 客户属性1
     */
    public Short getCustStat1();

    /**
     * 客户属性1
     */
    public void setCustStat1(Short value);

    /**
     * 客户属性2
     */
    public Short getCustStat2();

    /**
     * 客户属性2
     */
    public void setCustStat2(Short value);

    /**
     * 客户属性1历史
     */
    public Short getCustHisStat1();

    /**
     * 客户属性1历史
     */
    public void setCustHisStat1(Short value);

    /**
     * 客户属性2历史
     */
    public Short getCustHisStat2();

    /**
     * 客户属性2历史
     */
    public void setCustHisStat2(Short value);

    /**
     * 黑名单
     */
    public Short getBlackFlag();

    /**
     * 黑名单
     */
    public void setBlackFlag(Short value);

    /**
     * 入库用户
     */
    public Long getAddUser();

    /**
     * 入库用户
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
     * 最后修改用户
     */
    public Long getUpdUser();

    /**
     * 最后修改用户
     */
    public void setUpdUser(Long value);

    /**
     * 最后修改时间
     */
    public Date getUpdTime();

    /**
     * 最后修改时间
     */
    public void setUpdTime(Date value);

    /**
     * 被顶替次数
     */
    public Long getCustReplaceNum();

    /**
     * 被顶替次数
     */
    public void setCustReplaceNum(Long value);

    /**
     * 放弃次数
     */
    public Long getCustQuitNum();

    /**
     * 放弃次数
     */
    public void setCustQuitNum(Long value);

    /**
     * 入库标识
     */
    public Short getCustInputType();

    /**
     * 入库标识
     */
    public void setCustInputType(Short value);

    /**
     * 客户入库备注
     */
    public String getCustInputRemark();

    /**
     * 客户入库备注
     */
    public void setCustInputRemark(String value);

    /**
     * 是否有官网
     */
    public Short getHaveWebSite();

    /**
     * 是否有官网
     */
    public void setHaveWebSite(Short value);

    /**
     * 无官网类型
     */
    public Long getNoWebSiteType();

    /**
     * 无官网类型
     */
    public void setNoWebSiteType(Long value);

    /**
     * 是否有电脑
     */
    public Short getUseComputer();

    /**
     * 是否有电脑
     */
    public void setUseComputer(Short value);

    /**
     * 放弃原因
     */
    public String getQuitUser();

    /**
     * 放弃原因
     */
    public void setQuitUser(String value);

    /**
     * 自动审核
     */
    public Short getAutoAuditType();

    /**
     * 自动审核
     */
    public void setAutoAuditType(Short value);

    /**
     * 自动审核名字
     */
    public String getAutoAuditTypeName();

    /**
     * 跟随审核
     */
    public Short getFollowAudit();

    /**
     * 跟随审核
     */
    public void setFollowAudit(Short value);

    /**
     * 批次号
     */
    public String getBatchNo();

    /**
     * 批次号
     */
    public void setBatchNo(String value);

    /**
     * 获取自动分配权限
     * 
     * @return autoAssign 自动分配权限:0 无权限,1 有权限
     */
    public Short getAutoAssign();

    /**
     * 设置自动分配权限
     * 
     * @param autoAssign 自动分配权限:0 无权限,1 有权限
     */
    public void setAutoAssign(Short autoAssign);

    /**
     * 获取渠道名称
     * 
     * @return channelName 渠道名称
     */
    public String getChannelName();

    /**
     * 设置渠道名称
     * 
     * @param channelName 渠道名称
     */
    public void setChannelName(String channelName);

    /**
     * 获取客户优先级
     * 
     * @return custPriority 客户优先级
     */
    public Short getCustPriority();

    /**
     * 设置客户优先级
     * 
     * @param custPriority 客户优先级
     */
    public void setCustPriority(Short custPriority);

    /**
     * @return the 客户联系人信息
     */
    public List getContactList();

    /**
     * @param contactList
     *            客户联系人信息
     */
    public void setContactList(List contactList);

    /**
     * @return the 客户收件人信息
     */
    public List getRecipList();

    /**
     * @param recipList
     *            客户收件人信息
     */
    public void setRecipList(List recipList);

    /**
     * @return the CustUrl列表
     */
    public List getUrlList();

    /**
     * @param urlList
     *            客户常用网站
     */
    public void setUrlList(List urlList);

    /**
     * @return the CustDomain列表
     */
    public List getDomainList();

    /**
     * @param domainList
     *            客户常用域名
     */
    public void setDomainList(List domainList);

    /**
     * @return the CustAaFile列表
     */
    public List getAaInfolist();

    /**
     * @param aaInfolist
     *            客户A+信息列表
     */
    public void setAaInfolist(List aaInfolist);

    /**
     * @return the CustModifyInfo列表
     */
    public List getModifyList();

    /**
     * @param modifyList
     *            客户修改信息列表
     */
    public void setModifyList(List modifyList);

    /** 客户个人备注 */
    public String getPersonalRemark();

    /** 客户个人备注 */
    public void setPersonalRemark(String personalRemark);

    /**
     * 
     * 客户公共备注
     * @return 公共备注
     */
    public String getRemark();

    /**
     * 客户公共备注
     * 
     * @param remark 公共备注
     */
    public void setRemark(String remark);
}
