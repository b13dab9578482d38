/*
 * Base bean for one auto-audit match, pairing the customer being checked (custId, custName) with a
 * similar customer it matched (similiCustId), plus how and from where the match came. Codes for
 * match source, audit type, customer source and match type are Short constants, and three static
 * maps key those codes to display labels. The custName and autoAuditInfo getters trim and store
 * the value back, so reading them changes what equals, hashCode and toString see afterwards.
 * Struts2 JSON annotations hide or rename two properties in JSON output.
 */
package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.constant.Constant;
import org.apache.struts2.json.annotations.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractAutoAuditInfo implements Serializable {
    /**
     * Record key; hidden from JSON output by its getter's annotation, yet still part of equals and
     * hashCode.
     */
    protected Long autoAuditInfoId;

    /**
     * 搜索框ID
     */
    protected Long custId;

    /**
     * 客户名称
     */
    protected String custName;

    /**
     * 搜索结果ID
     */
    protected Long similiCustId;

    /**
     * 自动审核type 
     * 0 名称  1 域名 2 电话
     */
    protected Short autoAuditType;

    /**
     * 审核备注
     */
    protected String auditRemark;

    /**
     * 匹配类型  0,包含 1,完全匹配
     */
    private Short matchType;
    
    /**
     * 自动审核 数据来源 id常量
     */
    public static final Short AUTO_AUDIT_SOURCE_BLACKLIST = (short) 0;
    /**
     * With the blacklist code above, source codes run 0 to 5 with no gaps, one per key of
     * AUTO_AUDIT_SOURCE_MAP; get returns null for any other code.
     */
    public static final Short AUTO_AUDIT_SOURCE_SEASONBAKUPCUSTLIST = (short) 1;
    public static final Short AUTO_AUDIT_SOURCE_SHIFENCUSTWHITELSIT = (short) 2;
    public static final Short AUTO_AUDIT_SOURCE_SHIFEN = (short) 3;
    public static final Short AUTO_AUDIT_SOURCE_PERSON = (short) 4;
    public static final Short AUTO_AUDIT_SOURCE_PUBLIC = (short) 5;
    /**
     * 自动审核 数据来源 map备注
     */
    public final static Map<Short, String> AUTO_AUDIT_SOURCE_MAP = new HashMap<Short, String>();
    static {
        // Runs once at class load, so the labels exist before any instance; Short keys compare by
        // value, so any Short of the same number finds its entry.
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_BLACKLIST, "黑名单");
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SEASONBAKUPCUSTLIST, "季节性备案客户名单");
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SHIFENCUSTWHITELSIT, "老客户白名单");
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SHIFEN, "老客户");
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_PERSON, "自有库");
        AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_PUBLIC, "公共库");
    }

    /**
     * 审核来源 自动审核 0 手动输入 1
     */
    protected Short auditSource;

    /**
     * 自动审核来源type
     */
    public static final Short AUTO_AUDIT_TYPE_NAME = (short) 0;
    /**
     * Codes 0 to 2 are the values the autoAuditType field comment lists.
     */
    public static final Short AUTO_AUDIT_TYPE_URL = (short) 1;
    public static final Short AUTO_AUDIT_TYPE_PHONE = (short) 2;
    
    /**
     * 自动审核来源 map备注
     */
    public final static Map<Short, String> AUTO_AUDIT_TYPE_MAP = new HashMap<Short, String>();
    static {
    	// Registers the three type codes as keys, so containsKey is true only for 0, 1 and 2.
    	AUTO_AUDIT_TYPE_MAP.put(AUTO_AUDIT_TYPE_NAME, "");
    	AUTO_AUDIT_TYPE_MAP.put(AUTO_AUDIT_TYPE_URL, "");
    	AUTO_AUDIT_TYPE_MAP.put(AUTO_AUDIT_TYPE_PHONE, "");
    }

    /**
     * 自动审核信息
     */
    protected String autoAuditInfo;

    /**
     * 客户来源 0 电销 1 市分
     */
    protected Short custSource;

    /**
     * 客户来源常量定义
     */
    public static final Short CUST_SOURCE_SALE = (short) 0;
    /**
     * Customer source codes 0 to 2; CUST_SOURCE_MAP below labels all three.
     */
    public static final Short CUST_SOURCE_SHIFEN = (short) 1;
    public static final Short CUST_SOURCE_BLACKLIST = (short) 2; // "黑名单"
    
    /**
     * 客户来源map
     */
    public final static Map<Short, String> CUST_SOURCE_MAP = new HashMap<Short, String>();
    static {
        CUST_SOURCE_MAP.put(CUST_SOURCE_SALE, "销售系统");
        CUST_SOURCE_MAP.put(CUST_SOURCE_SHIFEN, "shifen系统");
        CUST_SOURCE_MAP.put(CUST_SOURCE_BLACKLIST, "黑名单");
    }

    /**
     * 是否已删除
     */
    private Short delFlag = Constant.DELETE_FLAG_N;


    /*匹配类型，0为包含，1为完全匹配*/
    public static final Short MATCH_TYPE_CONTAIN = (short) 0;
    /**
     * The setter for matchType does not check its argument against these two values.
     */
    public static final Short MATCH_TYPE_EXACT = (short) 1;

    /**
     * delFlag starts at Constant.DELETE_FLAG_N rather than null, and is outside equals, hashCode
     * and toString.
     */
    public Short getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The Struts2 JSON plugin leaves this property out when serializing.
     */
    @JSON(serialize = false)
    public Long getAutoAuditInfoId() {
        return autoAuditInfoId;
    }

    public void setAutoAuditInfoId(Long autoAuditInfoId) {
        this.autoAuditInfoId = autoAuditInfoId;
    }

    /**
     * Written under the key netOrderId instead of custId in Struts2 JSON output.
     */
    @JSON(name = "netOrderId")
    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public Long getSimiliCustId() {
        return similiCustId;
    }

    public void setSimiliCustId(Long similiCustId) {
        this.similiCustId = similiCustId;
    }

    public Short getAutoAuditType() {
        return autoAuditType;
    }

    public void setAutoAuditType(Short autoAuditType) {
        this.autoAuditType = autoAuditType;
    }

    /**
     * Trims on read and writes the result back, so the first get changes the field; before that,
     * equals compares raw text, e.g. " abc" and "abc" differ until both getters have run.
     */
    public String getAutoAuditInfo() {
        if (autoAuditInfo != null) {
            autoAuditInfo = autoAuditInfo.trim();
        }
        return autoAuditInfo;
    }

    public void setAutoAuditInfo(String autoAuditInfo) {
        this.autoAuditInfo = autoAuditInfo;
    }

    public Short getCustSource() {
        return custSource;
    }

    public void setCustSource(Short custSource) {
        this.custSource = custSource;
    }

    /**
     * @return the custName
     */
    public String getCustName() {
        // Same trim-and-store on read as getAutoAuditInfo; null stays null.
        if (custName != null) {
            custName = custName.trim();
        }
        return custName;
    }

    /**
     * @param custName the custName to set
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    @Override
    public String toString() {
        // Reads fields directly, not via getters, so text not yet read through its getter shows
        // untrimmed; auditRemark, auditSource, matchType and delFlag are not printed.
        return new ToStringBuilder(this)
                .append("custSource", custSource)
                .append("custId", custId)
                .append("custName", custName)
                .append("autoAuditInfoId", autoAuditInfoId)
                .append("autoAuditType", autoAuditType)
                .append("autoAuditInfo", autoAuditInfo)
                .append("similiCustId", similiCustId)
                .toString();
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields equals compares, a null counting as 0, with int overflow
        // wrapping; all seven null gives 31^7 = 27512614111, wrapped to 1742810335.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((autoAuditInfo == null) ? 0 : autoAuditInfo.hashCode());
        result = prime * result + ((autoAuditInfoId == null) ? 0 : autoAuditInfoId.hashCode());
        result = prime * result + ((autoAuditType == null) ? 0 : autoAuditType.hashCode());
        result = prime * result + ((custId == null) ? 0 : custId.hashCode());
        result = prime * result + ((custName == null) ? 0 : custName.hashCode());
        result = prime * result + ((custSource == null) ? 0 : custSource.hashCode());
        result = prime * result + ((similiCustId == null) ? 0 : similiCustId.hashCode());
        return result;
    }

    /**
     * @return the auditRemark
     */
    public String getAuditRemark() {
        return auditRemark;
    }

    /**
     * @param auditRemark the auditRemark to set
     */
    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    /**
     * @return the auditSource
     */
    public Short getAuditSource() {
        return auditSource;
    }

    /**
     * @param auditSource the auditSource to set
     */
    public void setAuditSource(Short auditSource) {
        this.auditSource = auditSource;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so instances of two different subclasses are never equal
        // even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        AbstractAutoAuditInfo other = (AbstractAutoAuditInfo) obj;
        // Each block treats two nulls as equal and a null against a non-null as unequal, otherwise
        // deferring to the field's own equals.
        if (autoAuditInfo == null) {
            if (other.autoAuditInfo != null)
                return false;
        } else if (!autoAuditInfo.equals(other.autoAuditInfo))
            return false;
        if (autoAuditInfoId == null) {
            if (other.autoAuditInfoId != null)
                return false;
        } else if (!autoAuditInfoId.equals(other.autoAuditInfoId))
            return false;
        if (autoAuditType == null) {
            if (other.autoAuditType != null)
                return false;
        } else if (!autoAuditType.equals(other.autoAuditType))
            return false;
        if (custId == null) {
            if (other.custId != null)
                return false;
        } else if (!custId.equals(other.custId))
            return false;
        if (custName == null) {
            if (other.custName != null)
                return false;
        } else if (!custName.equals(other.custName))
            return false;
        if (custSource == null) {
            if (other.custSource != null)
                return false;
        } else if (!custSource.equals(other.custSource))
            return false;
        if (similiCustId == null) {
            if (other.similiCustId != null)
                return false;
        } else if (!similiCustId.equals(other.similiCustId))
            return false;
        return true;
    }

	/**
	 * matchType is outside equals, hashCode and toString, so records differing only in match type
	 * compare equal.
	 */
	public Short getMatchType() {
		return matchType;
	}

	public void setMatchType(Short matchType) {
		this.matchType = matchType;
	}
	
}
