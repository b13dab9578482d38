/*
 * Holds a recipient's contact details for a customer: name, zip code, address, mobile and
 * telephone, plus the updater, update time and a delete flag. The telephone is kept both as one
 * "area-number-extension" string and as three parts. Each part getter fills its part from a stored
 * three-part telephone on first read, and getTelephone rebuilds the string from the parts. A part
 * set directly takes precedence over splitting.
 */
package com.baidu.rigel.pangu.sale.cust.vo;

import java.io.Serializable;
import java.util.Date;

import org.springframework.util.StringUtils;

public class CustRecipVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long custId;

    private String name;

    private String zipCode;

    private String address;

    private String mobile;

    private String telephone;

    private Long updUcid;

    private Date updTime;
    
    private Short delFlag;

    private String areaNum;

    /**
     * Derived only while the area is unset and the telephone splits on "-" into exactly three
     * parts. Trailing empty strings are dropped, so "010-1234567-", as built when there is no
     * extension, gives two parts and yields nothing.
     */
    public String getAreaNum() {
        if (areaNum == null
                && telephone != null
                && telephone.split("-").length == 3) {
            areaNum = telephone.split("-")[0];
        }
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    /**
     * Same three-part rule, taking the middle part; "010--88" gives an empty number.
     */
    public String getPhoneNum() {
        if (phoneNum == null
                && telephone != null
                && telephone.split("-").length == 3) {
            phoneNum = telephone.split("-")[1];
        }
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Same rule with the last part, which is never empty when there are three parts, because
     * trailing empties are dropped.
     */
    public String getExtNum() {
        if (extNum == null
                && telephone != null
                && telephone.split("-").length == 3) {
            extNum = telephone.split("-")[2];
        }
        return extNum;
    }

    public void setExtNum(String extNum) {
        this.extNum = extNum;
    }

    private String phoneNum;

    private String extNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Always rebuilt from the parts, read through their getters, and overwrites the field: a
     * three-part value given to setTelephone comes back rebuilt from its own parts. Area and
     * extension are trimmed and the number is not: " 010 ", "1234567", no extension gives
     * "010-1234567-".
     */
    public String getTelephone() {
        // The part getters run before the field is overwritten, so unset parts are first filled
        // from the stored value. With no parts and no three-part telephone, the number is null and
        // the result is "-null-".
        telephone = (StringUtils.hasText(getAreaNum()) ? getAreaNum().trim() : "") + "-" + getPhoneNum() +
                "-" + (StringUtils.hasText(getExtNum()) ? getExtNum().trim() : "");
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Long getUpdUcid() {
        return updUcid;
    }

    public void setUpdUcid(Long updUcid) {
        this.updUcid = updUcid;
    }

    public Date getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    public Short getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }
    
}
