/*
 * Holds the shared data of a sales customer record as a serializable bean for subclasses to
 * extend: ids and owner, type and priority, address, contact, region and industry codes, status
 * and audit flags, bookkeeping fields and several attached lists. Most String getters trim the
 * stored field in place when read, so the field itself is normalised after the first read. A few
 * getters depend on custType: the personal remark shows only for personal customers, the branch
 * name only for special and ad proxy customers, and the type name comes from
 * Constant.CUST_TYPE_MAP. Counters and audit flags fall back to defaults (0, PASS) when read as
 * null. Deprecated accessors only delegate to the current ones, so they share that behaviour.
 */
package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.label.bo.PushLabel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户基类
 *
 */
public abstract class AbstractCustomer implements Serializable {
    protected Long custId; // 客户自增主键
    protected Long orgnzId; // 机构id
    protected Long poseId; // 客户的拥有人

    /**
     * custType decides what some getters expose: getPersonalRemark and getCustBranchName compare
     * it with the constants below using equals, so a null custType hides both fields.
     * getCustTypeName also derives custTypeName from it.
     */
    protected Short custType;
    protected String custTypeName;

    /**
     * The type codes are boxed Short constants and the getters compare them with equals. For
     * example, CUST_TYPE_SPECIAL.equals(custType) is true for a custType of (short) 1, but false
     * for null or for an Integer 1.
     */
    public static final Short CUST_TYPE_COMMON = 0; // 普通
    public static final Short CUST_TYPE_SPECIAL = 1; // 特殊
    public static final Short CUST_TYPE_PERSONAL = 2; // 个人
    public static final Short CUST_TYPE_AD_PROXY = 3; // 代理

    protected String custName; // 客户name
    protected String personalRemark; // 个人备注
    protected String remark;
    protected String custBranchName; // 分公司名称
    /**
     * Set only through setCustFullName and printed by toString; getCustFullName never reads it and
     * rebuilds the name from its two parts each time.
     */
    protected String custFullName; // 客户全名 = custName + custBranchName

    /**
     * Joins the raw custName and custBranchName fields with no separator, so "Foo" and "Bar" give
     * "FooBar". With a null branch it returns custName alone, which may itself be null. It reads
     * the fields rather than the getters, so it applies neither trimming nor the custType check of
     * getCustBranchName, and a branch stored on a common customer is still appended.
     */
    public String getCustFullName() {
        return custBranchName != null ? custName
                + custBranchName : custName;
    }

    /**
     * Changing this value does not change what getCustFullName returns; only toString prints it.
     */
    public void setCustFullName(String custFullName) {
        this.custFullName = custFullName;
    }

    protected String custAddr; // 详细客户地址
    protected String custZipCode; // 客户邮编

    protected String custMail; // 客户邮箱

    protected String custFax; // 客户传真
    protected Long custTrade1; // 客户所属一级行业id
    protected Long custTrade2; // 客户所属二级行业id
    protected Long custProv; // 客户所属省份id
    protected Long custCity; // 客户所属城市id
    protected Long custDistrict; // 客户所属区县id
    protected Long custCardType; // 证件类型id
    protected String custCardNo; // 证件号码

    protected String custInvoiceNm; // 客户发票名称
    protected Long custScale; // 客户经营规模
    protected Long custCapital; // 客户注册资金
    protected Short haveNetIdea;
    /**
     * Yes/no flags in this class use 0 for yes and 1 for no, the reverse of a 1/0 boolean style.
     * BLACK_FLAG, USE_COMPUTER and AUTO_ASSIGN follow the same layout.
     */
    public static final Short HAVE_NET_IDEA_Y = 0; // 是
    public static final Short HAVE_NET_IDEA_N = 1; // 否
    protected Long custNetIdea; // 客户是否了解互联网
    protected String custNetIdeaOther;
    protected String custProduct; // 客户主营产品
    protected Short custPriority; // 客户所属级别|优先级 0:A级 1:B级 2:C级 3:D级

    /**
     * setCustStat1 and setCustStat2 only assign, so the custHisStat fields change only through
     * their own setters.
     */
    protected Short custStat1; // 一级客户状态
    protected Short custStat2; // 二级客户状态
    protected Short custHisStat1; // 一级客户状态前置状态
    protected Short custHisStat2; // 二级客户状态前置状态
    /**
     * blackFlag has no default, so getBlackFlag returns null until a value is set, and comparisons
     * should go through equals on the constants.
     */
    protected Short blackFlag; // 客户是否为黑名单客户
    public static final Short BLACK_FLAG_Y = 0; // 是
    public static final Short BLACK_FLAG_N = 1; // 否

    protected Long addUser; // 入库用户
    protected Date addTime; // 入库时间
    protected Long updUser; // 更新人
    protected Date updTime; // 更新时间

    protected Long custReplaceNum; // 置换次数
    protected Long custQuitNum; // 退出入库次数
    protected Short custInputType; // 1 菜鸟工具 2域名抓取接口3用户数据录入
    protected String custInputRemark; // 菜鸟工具记录描述
    protected Short haveWebSite;
    /**
     * Three-valued flag: 0 yes, 1 no, 2 unknown. It has no default, so an unset haveWebSite reads
     * as null, which is distinct from the unknown value 2.
     */
    public static final Short HAVE_WEB_SITE_Y = 0;
    public static final Short HAVE_WEB_SITE_N = 1;
    public static final Short HAVE_WEB_SITE_UNKNOWN = 2;
    protected Long noWebSiteType;
    protected Short useComputer;
    public static final Short USE_COMPUTER_Y = 0; // 是
    public static final Short USE_COMPUTER_N = 1; // 否

    protected String quitUser;

    /**
     * Result codes of the automatic audit. getAutoAuditTypeName turns them into text through
     * Constant.AUTO_AUDIT_TYPE_MAP, looking each one up by the Short value itself.
     */
    public static final Short AUTO_AUDIT_TYPE_PASS = 0;
    public static final Short AUTO_AUDIT_TYPE_OPPUGN = 1;
    public static final Short AUTO_AUDIT_TYPE_OLD = 2;
    public static final Short AUTO_AUDIT_TYPE_ONE = 3; // 系统分单
    public static final Short AUTO_AUDIT_TYPE_EXIST = 4; // 已存在
    public static final Short AUTO_AUDIT_TYPE_NEXTSTEP = 5; // 跟资格审核客户
    public static final Short AUTO_AUDIT_TYPE_SEASONBACK = 6; // 公海退回
    public static final Short AUTO_AUDIT_TYPE_CSC_EXIST = 7; // csc配置已存在客户
    public static final Short AUTO_AUDIT_TYPE_COMPANYNAME_OPPUGN = 8; // 公司名称异常

    /**
     * Starts at PASS, and getAutoAuditType restores PASS whenever null was stored, so readers
     * using the getter never see null.
     */
    protected Short autoAuditType = AUTO_AUDIT_TYPE_PASS;
    protected String autoAuditTypeName;

    public static final Short FOLLOW_AUDIT_PASS = 0;
    public static final Short FOLLOW_AUDIT_NEED = 1;
    /**
     * Defaults to PASS the same way, and getFollowAudit replaces a stored null with PASS on read.
     */
    protected Short followAudit = FOLLOW_AUDIT_PASS;

    protected String batchNo;

    public static final Short AUTO_ASSIGN_Y = 0;
    public static final Short AUTO_ASSIGN_N = 1;
    /**
     * Defaults to AUTO_ASSIGN_Y, but its getter has no null fallback, unlike autoAuditType and
     * followAudit, so setAutoAssign(null) makes getAutoAssign return null.
     */
    protected Short autoAssign = AUTO_ASSIGN_Y;

    protected String channelName;

    /**
     * The attached lists start empty so callers can add to them without a null check. The setters
     * store the given reference as is, so a list passed in stays shared with the caller, and a
     * null argument makes the matching getter return null.
     */
    protected List contactList = new ArrayList();
    protected List recipList = new ArrayList();//收件人
    //统计csc客户成功分派landing页的信息
    protected List urlList = new ArrayList();
    protected List domainList = new ArrayList();
    protected List aaInfolist = new ArrayList();
    //分公司名称优质度、百度本执行度、公司类型信息集合
    protected List modifyList = new ArrayList();

    /**
     * pushLabelIds and pushLabelList are held independently: nothing in this class fills the list
     * from the ids or checks that the two agree, so whoever sets one must keep the other
     * consistent.
     */
    protected Long[] pushLabelIds;//存储传递过来的标签的id
    protected List<PushLabel> pushLabelList = new ArrayList<PushLabel>();//对应标签id的标签对象集合

    /**
     * @return the custId
     */
    public Long getCustId() {
        return custId;
    }

    /**
     * @param custId
     *            setter method for property custId.
     */
    public void setCustId(Long custId) {
        this.custId = custId;
    }

    /**
     * @return the orgnzId
     */
    public Long getOrgnzId() {
        return orgnzId;
    }

    /**
     * @param orgnzId
     *            setter method for property orgnzId.
     */
    public void setOrgnzId(Long orgnzId) {
        this.orgnzId = orgnzId;
    }

    /**
     * @return the poseId
     */
    public Long getPoseId() {
        return poseId;
    }

    /**
     * @param poseId
     *            setter method for property poseId.
     */
    public void setPoseId(Long poseId) {
        this.poseId = poseId;
    }

    /**
     * @return the custType
     */
    public Short getCustType() {
        return custType;
    }

    /**
     * @param custType
     *            setter method for property custType.
     */
    public void setCustType(Short custType) {
        this.custType = custType;
    }

    /**
     * Deprecated aliases like this one only delegate to the current accessor, so they return the
     * same value and share its normalisation. toString still prints them under their old names.
     */
    @Deprecated
    public Short getCustTypeId() {
        return getCustType();
    }

    @Deprecated
    public void setCustTypeId(Short custType) {
        setCustType(custType);
    }

    /**
     * @return the custName
     */
    public String getCustName() {
        // Trims the stored field in place before returning it, a pattern most String getters here
        // follow. After one read the field holds the trimmed text, so later direct field access,
        // including toString, sees it. A name made only of spaces becomes the empty string, not
        // null.
        if (custName != null)
            custName = custName.trim();
        return custName;
    }

    /**
     * @param custName
     *            setter method for property custName.
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getPersonalRemark() {
        // Returns null for every custType other than CUST_TYPE_PERSONAL (2), including a null
        // custType, without clearing the field. Setting custType back to 2 exposes the earlier
        // remark again.
        if (!CUST_TYPE_PERSONAL.equals(custType)) {
            return null;
        }
        if (personalRemark != null) {
            personalRemark = personalRemark.trim();
        }
        return personalRemark;
    }

    public void setPersonalRemark(String personalRemark) {
        this.personalRemark = personalRemark;
    }

    public String getRemark() {
        if (remark != null) {
            remark = remark.trim();
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the custBranchName
     */
    public String getCustBranchName() {
        // Exposes the branch name only for CUST_TYPE_SPECIAL (1) or CUST_TYPE_AD_PROXY (3). For 0,
        // 2 or null it returns null but keeps the field, and it trims the field only when the type
        // check passes.
        if (!CUST_TYPE_SPECIAL.equals(custType)
                && !CUST_TYPE_AD_PROXY.equals(custType)) {
            return null;
        }
        if (custBranchName != null) {
            custBranchName = custBranchName.trim();
        }
        return custBranchName;
    }

    /**
     * @param custBranchName
     *            setter method for property custBranchName.
     */
    public void setCustBranchName(String custBranchName) {
        this.custBranchName = custBranchName;
    }

    /**
     * @return the custAddr
     */
    public String getCustAddr() {
        if (custAddr != null)
            custAddr = custAddr.trim();
        return custAddr;
    }

    /**
     * @param custAddr
     *            setter method for property custAddr.
     */
    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    /**
     * @return the custZipCode
     */
    public String getCustZipCode() {
        if (custZipCode != null)
            custZipCode = custZipCode.trim();
        return custZipCode;
    }

    /**
     * @param custZipCode
     *            setter method for property custZipCode.
     */
    public void setCustZipCode(String custZipCode) {
        this.custZipCode = custZipCode;
    }

    @Deprecated
    public String getCustZip() {
        // Delegates to getCustZipCode, so reading this alias also trims custZipCode in place.
        // toString depends on that side effect in its custZip entry.
        return getCustZipCode();
    }

    @Deprecated
    public void setCustZip(String custZipCode) {
        setCustZipCode(custZipCode);
    }

    /**
     * @return the custMail
     */
    public String getCustMail() {
        if (custMail != null)
            custMail = custMail.trim();
        return custMail;
    }

    /**
     * @param custMail
     *            setter method for property custMail.
     */
    public void setCustMail(String custMail) {
        this.custMail = custMail;
    }

    /**
     * @return the custFax
     */
    public String getCustFax() {
        if (custFax != null)
            custFax = custFax.trim();
        return custFax;
    }

    /**
     * @param custFax
     *            setter method for property custFax.
     */
    public void setCustFax(String custFax) {
        this.custFax = custFax;
    }

    /**
     * @return the custTrade1
     */
    public Long getCustTrade1() {
        return custTrade1;
    }

    /**
     * @param custTrade1
     *            setter method for property custTrade1.
     */
    public void setCustTrade1(Long custTrade1) {
        this.custTrade1 = custTrade1;
    }

    @Deprecated
    public Long getCustTrade1Id() {
        return getCustTrade1();
    }

    @Deprecated
    public void setCustTrade1Id(Long custTrade1) {
        setCustTrade1(custTrade1);
    }

    /**
     * @return the custTrade2
     */
    public Long getCustTrade2() {
        return custTrade2;
    }

    /**
     * @param custTrade2
     *            setter method for property custTrade2.
     */
    public void setCustTrade2(Long custTrade2) {
        this.custTrade2 = custTrade2;
    }

    @Deprecated
    public Long getCustTrade2Id() {
        return getCustTrade2();
    }

    @Deprecated
    public void setCustTrade2Id(Long custTrade2) {
        setCustTrade2(custTrade2);
    }

    /**
     * @return the custProv
     */
    public Long getCustProv() {
        return custProv;
    }

    /**
     * @param custProv
     *            setter method for property custProv.
     */
    public void setCustProv(Long custProv) {
        this.custProv = custProv;
    }

    @Deprecated
    public Long getCustProvId() {
        return getCustProv();
    }

    @Deprecated
    public void setCustProvId(Long custProv) {
        setCustProv(custProv);
    }

    /**
     * @return the custCity
     */
    public Long getCustCity() {
        return custCity;
    }

    /**
     * @param custCity
     *            setter method for property custCity.
     */
    public void setCustCity(Long custCity) {
        this.custCity = custCity;
    }

    @Deprecated
    public Long getCustCityId() {
        return getCustCity();
    }

    @Deprecated
    public void setCustCityId(Long custCity) {
        setCustCity(custCity);
    }

    /**
     * @return the custDistrict
     */
    public Long getCustDistrict() {
        return custDistrict;
    }

    /**
     * @param custDistrict
     *            setter method for property custDistrict.
     */
    public void setCustDistrict(Long custDistrict) {
        this.custDistrict = custDistrict;
    }

    @Deprecated
    public Long getCustDistrictId() {
        return getCustDistrict();
    }

    @Deprecated
    public void setCustDistrictId(Long custDistrict) {
        setCustDistrict(custDistrict);
    }

    /**
     * @return the custCardType
     */
    public Long getCustCardType() {
        return custCardType;
    }

    /**
     * @param custCardType
     *            setter method for property custCardType.
     */
    public void setCustCardType(Long custCardType) {
        this.custCardType = custCardType;
    }

    @Deprecated
    public Long getCustCardTypeId() {
        return getCustCardType();
    }

    @Deprecated
    public void setCustCardTypeId(Long custCardType) {
        setCustCardType(custCardType);
    }

    /**
     * @return the custCardNo
     */
    public String getCustCardNo() {
        if (custCardNo != null)
            custCardNo = custCardNo.trim();
        return custCardNo;
    }

    /**
     * @param custCardNo
     *            setter method for property custCardNo.
     */
    public void setCustCardNo(String custCardNo) {
        this.custCardNo = custCardNo;
    }

    /**
     * @return the custInvoiceNm
     */
    public String getCustInvoiceNm() {
        if (custInvoiceNm != null)
            custInvoiceNm = custInvoiceNm.trim();
        return custInvoiceNm;
    }

    /**
     * @param custInvoiceNm
     *            setter method for property custInvoiceNm.
     */
    public void setCustInvoiceNm(String custInvoiceNm) {
        this.custInvoiceNm = custInvoiceNm;
    }

    /**
     * @return the custScale
     */
    public Long getCustScale() {
        return custScale;
    }

    /**
     * @param custScale
     *            setter method for property custScale.
     */
    public void setCustScale(Long custScale) {
        this.custScale = custScale;
    }

    @Deprecated
    public Long getCustScaleId() {
        return getCustScale();
    }

    @Deprecated
    public void setCustScaleId(Long custScale) {
        setCustScale(custScale);
    }

    /**
     * @return the custCapital
     */
    public Long getCustCapital() {
        return custCapital;
    }

    /**
     * @param custCapital
     *            setter method for property custCapital.
     */
    public void setCustCapital(Long custCapital) {
        this.custCapital = custCapital;
    }

    @Deprecated
    public Long getCustCapitalId() {
        return getCustCapital();
    }

    @Deprecated
    public void setCustCapitalId(Long custCapital) {
        setCustCapital(custCapital);
    }

    public Short getHaveNetIdea() {
        // No default is set for haveNetIdea, so this returns null until assigned; custNetIdea and
        // custNetIdeaOther are separate fields this getter does not consult.
        return haveNetIdea;
    }

    public void setHaveNetIdea(Short haveNetIdea) {
        this.haveNetIdea = haveNetIdea;
    }

    /**
     * @return the custNetIdea
     */
    public Long getCustNetIdea() {
        return custNetIdea;
    }

    /**
     * @param custNetIdea
     *            setter method for property custNetIdea.
     */
    public void setCustNetIdea(Long custNetIdea) {
        this.custNetIdea = custNetIdea;
    }

    public String getCustNetIdeaOther() {
        if (custNetIdeaOther != null)
            custNetIdeaOther = custNetIdeaOther.trim();
        return custNetIdeaOther;
    }

    public void setCustNetIdeaOther(String custNetIdeaOther) {
        this.custNetIdeaOther = custNetIdeaOther;
    }

    /**
     * @return the custProduct
     */
    public String getCustProduct() {
        if (custProduct != null)
            custProduct = custProduct.trim();
        return custProduct;
    }

    /**
     * @param custProduct
     *            setter method for property custProduct.
     */
    public void setCustProduct(String custProduct) {
        this.custProduct = custProduct;
    }

    /**
     * @return the custStat1
     */
    public Short getCustStat1() {
        return custStat1;
    }

    /**
     * @param custStat1
     *            setter method for property custStat1.
     */
    public void setCustStat1(Short custStat1) {
        this.custStat1 = custStat1;
    }

    /**
     * @return the custStat2
     */
    public Short getCustStat2() {
        return custStat2;
    }

    /**
     * @param custStat2
     *            setter method for property custStat2.
     */
    public void setCustStat2(Short custStat2) {
        this.custStat2 = custStat2;
    }

    /**
     * @return the custHisStat1
     */
    public Short getCustHisStat1() {
        return custHisStat1;
    }

    /**
     * @param custHisStat1
     *            setter method for property custHisStat1.
     */
    public void setCustHisStat1(Short custHisStat1) {
        this.custHisStat1 = custHisStat1;
    }

    /**
     * @return the custHisStat2
     */
    public Short getCustHisStat2() {
        return custHisStat2;
    }

    /**
     * @param custHisStat2
     *            setter method for property custHisStat2.
     */
    public void setCustHisStat2(Short custHisStat2) {
        this.custHisStat2 = custHisStat2;
    }

    public Short getBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(Short blackFlag) {
        this.blackFlag = blackFlag;
    }

    /**
     * @return the addUser
     */
    public Long getAddUser() {
        return addUser;
    }

    /**
     * @param addUser
     *            setter method for property addUser.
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
     * @param addTime
     *            setter method for property addTime.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    /**
     * @return the updUser
     */
    public Long getUpdUser() {
        return updUser;
    }

    /**
     * @param updUser
     *            setter method for property updUser.
     */
    public void setUpdUser(Long updUser) {
        this.updUser = updUser;
    }

    /**
     * @return the updTime
     */
    public Date getUpdTime() {
        return updTime;
    }

    /**
     * @param updTime
     *            setter method for property updTime.
     */
    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    /**
     * @return the custReplaceNum
     */
    public Long getCustReplaceNum() {
        // Treats a missing or negative count as zero and writes the zero back. A stored -3 or null
        // reads as 0 and stays 0 afterwards, while positive values pass through unchanged.
        if (custReplaceNum == null || custReplaceNum < 0) {
            custReplaceNum = (long) 0;
        }
        return custReplaceNum;
    }

    /**
     * @param custReplaceNum
     *            setter method for property custReplaceNum.
     */
    public void setCustReplaceNum(Long custReplaceNum) {
        this.custReplaceNum = custReplaceNum;
    }

    /**
     * @return the custQuitNum
     */
    public Long getCustQuitNum() {
        // Same clamping as getCustReplaceNum: null or negative becomes a stored 0, e.g. -1 reads
        // as 0.
        if (custQuitNum == null || custQuitNum < 0) {
            custQuitNum = (long) 0;
        }
        return custQuitNum;
    }

    /**
     * @param custQuitNum
     *            setter method for property custQuitNum.
     */
    public void setCustQuitNum(Long custQuitNum) {
        this.custQuitNum = custQuitNum;
    }

    /**
     * @return the custInputType
     */
    public Short getCustInputType() {
        return custInputType;
    }

    /**
     * @param custInputType
     *            setter method for property custInputType.
     */
    public void setCustInputType(Short custInputType) {
        this.custInputType = custInputType;
    }

    /**
     * @return the custInputRemark
     */
    public String getCustInputRemark() {
        // Trims and stores in place like the other text getters, so the field keeps the trimmed
        // value after this call.
        if (custInputRemark != null) {
            custInputRemark = custInputRemark.trim();
        }
        return custInputRemark;
    }

    /**
     * @param custInputRemark
     *            setter method for property custInputRemark.
     */
    public void setCustInputRemark(String custInputRemark) {
        this.custInputRemark = custInputRemark;
    }

    public Short getHaveWebSite() {
        return haveWebSite;
    }

    public void setHaveWebSite(Short haveWebSite) {
        this.haveWebSite = haveWebSite;
    }

    @Deprecated
    public Short getWebSite() {
        return getHaveWebSite();
    }

    @Deprecated
    public void setWebSite(Short haveWebSite) {
        setHaveWebSite(haveWebSite);
    }

    /**
     * @return the noWebSiteType
     */
    public Long getNoWebSiteType() {
        return noWebSiteType;
    }

    /**
     * @param noWebSiteType
     *            setter method for property noWebSiteType.
     */
    public void setNoWebSiteType(Long noWebSiteType) {
        this.noWebSiteType = noWebSiteType;
    }

    @Deprecated
    public Long getNoWebSiteTypeId() {
        return getNoWebSiteType();
    }

    @Deprecated
    public void setNoWebSiteTypeId(Long noWebSiteType) {
        setNoWebSiteType(noWebSiteType);
    }

    /**
     * @return the useComputer
     */
    public Short getUseComputer() {
        return useComputer;
    }

    /**
     * @param useComputer
     *            setter method for property useComputer.
     */
    public void setUseComputer(Short useComputer) {
        this.useComputer = useComputer;
    }

    public String getQuitUser() {
        if (quitUser != null) {
            quitUser = quitUser.trim();
        }
        return quitUser;
    }

    public void setQuitUser(String quitUser) {
        this.quitUser = quitUser;
    }

    /**
     * @return the autoAuditType
     */
    public Short getAutoAuditType() {
        // Replaces null with AUTO_AUDIT_TYPE_PASS only when read and stores it, so a null passed
        // to setAutoAuditType reads back as PASS.
        if (autoAuditType == null) {
            autoAuditType = AUTO_AUDIT_TYPE_PASS;
        }
        return autoAuditType;
    }

    /**
     * @param autoAuditType
     *            setter method for property autoAuditType.
     */
    public void setAutoAuditType(Short autoAuditType) {
        this.autoAuditType = autoAuditType;
    }

    /**
     * 获取自动审核结果
     *
     */
    public String getAutoAuditTypeName() {
        // Uses the raw autoAuditType field, not getAutoAuditType, so a null set through the setter
        // reaches the map lookup unchanged instead of first being defaulted to PASS. The
        // autoAuditTypeName field is neither read nor updated here.
        return Constant.AUTO_AUDIT_TYPE_MAP.get(autoAuditType);
    }

    /**
     * @return the followAudit
     */
    public Short getFollowAudit() {
        // Lazily turns a null followAudit into FOLLOW_AUDIT_PASS and stores it, matching
        // getAutoAuditType.
        if (followAudit == null) {
            followAudit = FOLLOW_AUDIT_PASS;
        }
        return followAudit;
    }

    /**
     * @param followAudit
     *            setter method for property followAudit.
     */
    public void setFollowAudit(Short followAudit) {
        this.followAudit = followAudit;
    }

    /**
     * @return the batchNo
     */
    public String getBatchNo() {
        // Unlike most String getters here, batchNo and channelName are returned exactly as stored,
        // with no trimming.
        return batchNo;
    }

    /**
     * @param batchNo
     *            setter method for property batchNo.
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * @return the autoAssign
     */
    public Short getAutoAssign() {
        return autoAssign;
    }

    /**
     * @param autoAssign
     *            setter method for property autoAssign.
     */
    public void setAutoAssign(Short autoAssign) {
        this.autoAssign = autoAssign;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * @return the custPriority
     */
    public Short getCustPriority() {
        return custPriority;
    }

    /**
     * @param custPriority
     *            setter method for property custPriority.
     */
    public void setCustPriority(Short custPriority) {
        this.custPriority = custPriority;
    }

    @Deprecated
    public Short getCustLib() {
        return getCustPriority();
    }

    @Deprecated
    public void setCustLib(Short custPriority) {
        setCustPriority(custPriority);
    }

    /**
     * @return the contactList
     */
    public List getContactList() {
        // Returns the live list, not a copy, so a caller who adds or removes items changes this
        // customer's contacts directly.
        return contactList;
    }

    /**
     * @param contactList
     *            setter method for property contactList.
     */
    public void setContactList(List contactList) {
        this.contactList = contactList;
    }

    public List getRecipList() {
        return recipList;
    }

    public void setRecipList(List recipList) {
        this.recipList = recipList;
    }

    public List getUrlList() {
        return urlList;
    }

    public void setUrlList(List urlList) {
        this.urlList = urlList;
    }

    public List getDomainList() {
        return domainList;
    }

    public void setDomainList(List domainList) {
        this.domainList = domainList;
    }

    public List getAaInfolist() {
        return aaInfolist;
    }

    public void setAaInfolist(List aaInfolist) {
        this.aaInfolist = aaInfolist;
    }

    public List getModifyList() {
        return modifyList;
    }

    public void setModifyList(List modifyList) {
        this.modifyList = modifyList;
    }

    /**
     * 获取客户类型名称
     *
     */
    public String getCustTypeName() {
        // Looks up with custType.intValue(), which boxes to an Integer, whereas
        // getAutoAuditTypeName keys with a Short. A map keyed by Integer finds the entry here, but
        // a Short key would not equal it. The result is cached in custTypeName; when custType is
        // null, the previously cached name (null by default) is returned unchanged.
        if (custType != null) {
            custTypeName = Constant.CUST_TYPE_MAP.get(custType.intValue());
        }
        return custTypeName;
    }

    /**
     * Returns the array reference itself, and the setter keeps the caller's array, so element
     * changes on either side are shared.
     */
    public Long[] getPushLabelIds() {
        return pushLabelIds;
    }

    public void setPushLabelIds(Long[] pushLabelIds) {
        this.pushLabelIds = pushLabelIds;
    }

    public List<PushLabel> getPushLabelList() {
        return pushLabelList;
    }

    public void setPushLabelList(List<PushLabel> pushLabelList) {
        this.pushLabelList = pushLabelList;
    }

    /*
     * (非 Javadoc)
     * 
     * @return String
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Built with commons-lang ToStringBuilder from the raw fields, so values appear as stored,
        // without the trimming, null defaults or custType filtering of the getters; a null
        // custReplaceNum prints as null, not 0. The deprecated aliases are called instead and are
        // plain reads, except getCustZip, which trims custZipCode. Because the custZipCode entry
        // is appended earlier, it may show surrounding spaces that the custZip entry lacks.
        // custFullName and autoAuditTypeName are printed from their fields, not recomputed.
        return new ToStringBuilder(this)
                .append("custFullName", this.custFullName)
                .append("custPriority", this.custPriority)
                .append("custProv", this.custProv)
                .append("addTime", this.addTime)
                .append("recipList", this.recipList)
                .append("custCardNo", this.custCardNo)
                .append("custScale", this.custScale)
                .append("autoAssign", this.autoAssign)
                .append("custZipCode", this.custZipCode)
                .append("custAddr", this.custAddr)
                .append("channelName", this.channelName)
                .append("custProduct", this.custProduct)
                .append("custInvoiceNm", this.custInvoiceNm)
                .append("blackFlag", this.blackFlag)
                .append("aaInfolist", this.aaInfolist)
                .append("custZip", this.getCustZip())
                .append("custType", this.custType)
                .append("poseId", this.poseId)
                .append("urlList", this.urlList)
                .append("addUser", this.addUser)
                .append("domainList", this.domainList)
                .append("custScaleId", this.getCustScaleId())
                .append("custNetIdeaOther", this.custNetIdeaOther)
                .append("useComputer", this.useComputer)
                .append("custId", this.custId)
                .append("custCapital", this.custCapital)
                .append("custBranchName", this.custBranchName)
                .append("webSite", this.getWebSite())
                .append("custTrade2Id", this.getCustTrade2Id())
                .append("custLib", this.getCustLib())
                .append("noWebSiteType", this.noWebSiteType)
                .append("custCapitalId", this.getCustCapitalId())
                .append("updTime", this.updTime)
                .append("contactList", this.contactList)
                .append("modifyList", this.modifyList)
                .append("followAudit", this.followAudit)
                .append("custDistrict", this.custDistrict)
                .append("quitUser", this.quitUser)
                .append("custProvId", this.getCustProvId())
                .append("custTrade1Id", this.getCustTrade1Id())
                .append("batchNo", this.batchNo)
                .append("autoAuditTypeName", this.autoAuditTypeName)
                .append("custStat2", this.custStat2)
                .append("custStat1", this.custStat1)
                .append("custReplaceNum", this.custReplaceNum)
                .append("custCardType", this.custCardType)
                .append("updUser", this.updUser)
                .append("custQuitNum", this.custQuitNum)
                .append("custTypeId", this.getCustTypeId())
                .append("custInputRemark", this.custInputRemark)
                .append("custDistrictId", this.getCustDistrictId())
                .append("custHisStat2", this.custHisStat2)
                .append("haveWebSite", this.haveWebSite)
                .append("custHisStat1", this.custHisStat1)
                .append("custInputType", this.custInputType)
                .append("custCity", this.custCity)
                .append("autoAuditType", this.autoAuditType)
                .append("orgnzId", this.orgnzId)
                .append("noWebSiteTypeId", this.getNoWebSiteTypeId())
                .append("custName", this.custName)
                .append("custCardTypeId", this.getCustCardTypeId())
                .append("custNetIdea", this.custNetIdea)
                .append("custFax", this.custFax)
                .append("custMail", this.custMail)
                .append("haveNetIdea", this.haveNetIdea)
                .append("custTrade1", this.custTrade1)
                .append("custTrade2", this.custTrade2)
                .append("custCityId", this.getCustCityId()).toString();
    }

}
