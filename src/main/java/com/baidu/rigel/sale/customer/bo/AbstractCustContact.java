package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base for customer contact records. There is no equals or hashCode override, so instances compare
 * by identity.
 */
public abstract class AbstractCustContact implements Serializable {
    private Long contactId;

    /**
     * 关联客户ID
     */
    protected Long custId;

    /**
     * 联系人名称
     */
    protected String contactName;

    /**
     * 公司邮箱
     */
    protected String companyMail;

    /**
     * 私人邮箱
     */
    protected String personalMail;

    /**
     * 联系人职务
     */
    protected String contactDuty;

    /**
     * 联系人决策性
     */
    protected Long contactPolicyType;

    /**
     * 决策性名称
     */
    protected String policyTypeName;

    /**
     * 联系人性别，1=男性 2=女性
     */
    protected Short contactSex;

    /**
     * 备注
     */
    protected String contactRemark;

    /**
     * 添加用户
     */
    protected Long addUser;

    /**
     * 添加时间
     */
    protected Date addTime;

    /**
     * 是否删除,1=删除 0=正常
     */
    protected Short delFlag;

    /**是否已停用，1=停用 0=正常**/
    protected Short disabled = (short) 0;
    /**
     * Boxed constants. Compare through shortValue() or equals, as getDisabledReason does, since ==
     * on two Short objects compares references.
     */
    public static final Short DISABLED_Y = 1;
    public static final Short DISABLED_N = 0;

    /**停用原因**/
    protected String disabledReason;

    /**停用时间**/
    protected Date disabledTime;

    /**停用人**/
    protected Long disabledUser;

    /**录入类型 0 销售 1 批量导入 2 CSC（CSC离职的老客户归属给销售和他的上级经理）
     3 CSC客户无主客户整改后归属给销售和他的上级经理）**/
    protected Short intPutType = (short) 0;
    /**
     * The field default above equals this value, so a contact counts as entered by sales unless
     * set otherwise.
     */
    public static final Short INTPUT_TYPE_SALE = (short) 0;
    public static final Short INTPUT_TYPE_BATCH = (short) 1;
    public static final Short INTPUT_TYPE_CSC = (short) 2;
    public static final Short INTPUT_TYPE_CSC_AFTER_CURE = (short) 3;

    /**
     * Raw List that starts empty. setPhoneList may replace it with null, and the getter returns
     * the held list itself.
     */
    private List phoneList = new ArrayList();

    /**
     * @return the contactId
     */
    public Long getContactId() {
        return contactId;
    }

    /**
     * @param contactId the contactId to set
     */
    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    /**
     * @return the custId
     */
    public Long getCustId() {
        return custId;
    }

    /**
     * @param custId the custId to set
     */
    public void setCustId(Long custId) {
        this.custId = custId;
    }

    /**
     * @return the contactName
     */
    public String getContactName() {
        // Trims and stores the result back on read. The setter keeps the raw value until the first
        // read.
        if (contactName != null) {
            contactName = contactName.trim();
        }
        return contactName;
    }

    /**
     * @param contactName the contactName to set
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * @return the companyMail
     */
    public String getCompanyMail() {
        // Same trim-on-read as getContactName. The mail fields, duty and remark all follow this
        // pattern.
        if (companyMail != null) {
            companyMail = companyMail.trim();
        }
        return companyMail;
    }

    /**
     * @param companyMail the companyMail to set
     */
    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    /**
     * @return the personalMail
     */
    public String getPersonalMail() {
        if (personalMail != null) {
            personalMail = personalMail.trim();
        }
        return personalMail;
    }

    /**
     * @param personalMail the personalMail to set
     */
    public void setPersonalMail(String personalMail) {
        this.personalMail = personalMail;
    }

    /**
     * @return the contactDuty
     */
    public String getContactDuty() {
        if (contactDuty != null) {
            contactDuty = contactDuty.trim();
        }
        return contactDuty;
    }

    /**
     * @param contactDuty the contactDuty to set
     */
    public void setContactDuty(String contactDuty) {
        this.contactDuty = contactDuty;
    }

    /**
     * @return the contactPolicyType
     */
    public Long getContactPolicyType() {
        return contactPolicyType;
    }

    /**
     * @param contactPolicyType the contactPolicyType to set
     */
    public void setContactPolicyType(Long contactPolicyType) {
        this.contactPolicyType = contactPolicyType;
    }

    /**
     * @return the contactSex
     */
    public Short getContactSex() {
        return contactSex;
    }

    /**
     * @param contactSex the contactSex to set
     */
    public void setContactSex(Short contactSex) {
        this.contactSex = contactSex;
    }


    /**
     * @return the contactRemark
     */
    public String getContactRemark() {
        if (contactRemark != null) {
            contactRemark = contactRemark.trim();
        }
        return contactRemark;
    }

    /**
     * @param contactRemark the contactRemark to set
     */
    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }

    /**
     * @return the addUser
     */
    public Long getAddUser() {
        return addUser;
    }

    /**
     * @param addUser the addUser to set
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
     * @param addTime the addTime to set
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    /**
     * @return the delFlag
     */
    public Short getDelFlag() {
        return delFlag;
    }

    /**
     * @param delFlag the delFlag to set
     */
    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * @return the disabled
     */
    public Short getDisabled() {
        // A null flag reads as DISABLED_N and is stored back, so after this call the field is
        // never null.
        if( disabled == null){
            disabled = DISABLED_N;
        }
        return disabled;
    }

    /**
     * @param disabled the disabled to set
     */
    public void setDisabled(Short disabled) {
        this.disabled = disabled;
    }

    public String getDisabledReason() {
        // Checks the field directly, not getDisabled(). Unless disabled is exactly DISABLED_Y, the
        // stored reason is erased, not just hidden. A later setDisabled(DISABLED_Y) will not bring
        // it back, so set the flag before reading the reason.
        if(disabled == null || DISABLED_Y.shortValue() != disabled.shortValue()){
        	disabledReason = null;
        }
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }

    public String getPolicyTypeName() {
        return policyTypeName;
    }

    public void setPolicyTypeName(String policyTypeName) {
        this.policyTypeName = policyTypeName;
    }

    public Short getIntPutType() {
        return intPutType;
    }

    public void setIntPutType(Short intPutType) {
        this.intPutType = intPutType;
    }

    public Date getDisabledTime() {
        return disabledTime;
    }

    public void setDisabledTime(Date disabledTime) {
        this.disabledTime = disabledTime;
    }

    public Long getDisabledUser() {
        return disabledUser;
    }

    public void setDisabledUser(Long disabledUser) {
        this.disabledUser = disabledUser;
    }

    @Override
    public String toString() {
        // Omits the disabled fields, intPutType, policyTypeName and phoneList. Strings appear
        // untrimmed if their getters have not run yet.
        return new ToStringBuilder(this)
                .append("contactId", contactId)
                .append("custId", custId)
                .append("addTime", addTime)
                .append("contactPolicyType", contactPolicyType)
                .append("contactSex", contactSex)
                .append("companyMail", companyMail)
                .append("delFlag", delFlag)
                .append("contactRemark", contactRemark)
                .append("personalMail", personalMail)
                .append("contactName", contactName)
                .append("addUser", addUser)
                .append("contactDuty", contactDuty)
                .toString();
    }

    /**
     * @return phoneList
     */
    public List getPhoneList() {
        return phoneList;
    }

    /**
     * @param phoneList
     */
    public void setPhoneList(List phoneList) {
        this.phoneList = phoneList;
    }

}
