/*
 * Holds one phone number of a customer's contact or recipient, and is the Serializable base that
 * Phone extends. The getters for area code, number and extension trim the stored value and write
 * it back to the field. getPhoneNumber and getFullPhone build display strings from those fields,
 * choosing the format by phType. getDisabled turns a null flag into 0 and stores it, and
 * getDisabledReason relies on it to drop the reason unless the phone is disabled.
 */
package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 电话信息
 * 
 */
public abstract class AbstractPhone implements Serializable {

    @Setter
    @Getter
    private Long                  phId;
    @Setter
    @Getter
    protected Long                contactOrRecipId;              //联系人或收件人ID

    @Setter
    @Getter
    protected Long                custId;                        // 客户ID

    @Setter
    @Getter
    protected Short               flag;                          // 0: 联系人号码,1: 收件人号码

    /**
     * Compare flag against these with equals, since flag is a boxed Short.
     */
    public static final Short     FLAG_CONTACT     = Short.valueOf("0");
    public static final Short     FLAG_RECIP       = Short.valueOf("1");

    public static final String    CHINA_COUNTRY_CODE = "86";              // 中国国家编号

    @Setter
    @Getter
    protected String              phCountryCode;                 // 国家码

    /**
     * There is no Lombok getter here, because getPhAreaCode below trims the value; phNum and
     * phExtension follow the same pattern.
     */
    @Setter
    protected String              phAreaCode;                    // 区号

    @Setter
    protected String              phNum;                         // 号码

    @Setter
    protected String              phExtension;                   // 分机号

    /**
     * Only a setter exists; getFullPhone ignores this field and computes the value from the other
     * fields, so a value set here is never returned by it.
     */
    @Setter
    protected String              fullPhone;

    @Setter
    @Getter
    protected Short               phType;                        // 号码类型 0 座机 1: 移动

    /**
     * Both formatters pick their output by matching phType against these two values; any other
     * phType, including null, makes them return null.
     */
    public static final Short     PH_TYPE_MOBILE   = Short.valueOf("1");

    public static final Short     PH_TYPE_PHONE    = Short.valueOf("0");

    @Setter
    @Getter
    protected Long                addUser;                       // 添加人员

    @Setter
    @Getter
    protected Date                addTime;                       // 添加时间

    @Setter
    @Getter
    protected Short               delFlag;                       // 删除状态

    public static enum            Flag {
                                      contact, recip
    }

    /**
     * Starts at DISABLED_N; getDisabled also replaces a null set later with DISABLED_N.
     */
    @Setter
    protected Short               disabled         = 0;              // 是否禁用 0：否 1：是
    public static final Short     DISABLED_Y       = 1;
    public static final Short     DISABLED_N       = 0;

    @Setter
    protected String              disabledReason;                // 禁用原因

    @Setter
    @Getter
    protected Date                disabledTime;                  // 禁用时间 

    @Setter
    @Getter
    protected Long                disabledUser;                 // 禁用人ID

    /**
     * Defaults to INTPUT_TYPE_SALE (0).
     */
    @Setter
    @Getter
    protected Short               intPutType       = 0;              // 添加类型 0：销售录入 1：手机客户 2:客服手动录入线索 3:客服手动录入待培养线索
    public static final Short     INTPUT_TYPE_SALE = 0;
    public static final Short     INTPUT_TYPE_BATCH = 1;           //手机客户
    public static final Short     INTPUT_TYPE_CSC = 2;              //客服手动录入线索
    public static final Short     INTPUT_TYPE_CSC_AFTER_CURE = 3;   //客服手动录入待培养线索

    /**
     * 初始化bo
     * 
     */
    public AbstractPhone() {
    }

    @Override
    public String toString() {
        // Only a subset of fields is printed; custId, the country code, fullPhone and the disabled
        // fields are left out.
        return new ToStringBuilder(this).append("delFlag", delFlag)
                .append("contactOrRecipId", contactOrRecipId).append("phId", phId)
                .append("phExtension", phExtension).append("phAreaCode", phAreaCode)
                .append("phType", phType).append("phNum", phNum)
                .append("flag", flag).append("addTime", addTime)
                .append("addUser", addUser).toString();
    }

    /**
     * 根据类型获取号码
     * 
     */
    public String getPhoneNumber() {
        // A mobile number is returned as is, and the area code and extension are ignored.
        if (PH_TYPE_MOBILE.equals(phType)) {
            return phNum;
        } else if (PH_TYPE_PHONE.equals(phType)) {
            // The fields are read directly, not through the trimming getters. For example, area
            // "010", number "12345678" and extension "88" give "010-12345678-88". With an
            // extension that StringUtils.isNull accepts, the result is "010-12345678".
            if (StringUtils.isNull(phExtension)) {
                return phAreaCode + "-" + phNum;
            } else {
                return phAreaCode + "-" + phNum + "-" + phExtension;
            }
        }
        return null;
    }

    /**
     * 获取完整的电话号码
     * 
     */
    public String getFullPhone() {
        if (PH_TYPE_MOBILE.equals(phType)) {
            return phNum;
        } else if (PH_TYPE_PHONE.equals(phType)) {
            // Unlike getPhoneNumber, this drops the extension and adds the area code only when it
            // is present. "010" and "12345678" give "010-12345678"; with no area code the result
            // is just "12345678".
            if (!StringUtils.isNull(phAreaCode)) {
                return phAreaCode + "-" + phNum;
            } else {
                return phNum;
            }
        }
        return null;
    }

    public void setPhAreaCode(String phAreaCode) {
        this.phAreaCode = phAreaCode;
    }

    public String getPhAreaCode() {
        if (this.phAreaCode != null) {
            // Trimming is written back to the field, so later direct field reads, such as in the
            // formatters, see the trimmed value.
            this.phAreaCode = this.phAreaCode.trim();
        }
        return this.phAreaCode;
    }

    public String getPhNum() {
        if (this.phNum != null) {
            this.phNum = this.phNum.trim();
        }
        return this.phNum;
    }

    public void setPhNum(String phNum) {
        this.phNum = phNum;
    }

    public String getPhExtension() {
        if (this.phExtension != null) {
            this.phExtension = this.phExtension.trim();
        }
        return this.phExtension;
    }

    public void setPhExtension(String phExtension) {
        this.phExtension = phExtension;
    }

    // 未设置时视为未禁用
    public Short getDisabled() {
        if (disabled == null) {
            // The default is stored, not just returned, so the field is non-null after the first
            // call.
            disabled = DISABLED_N;
        }
        return disabled;
    }

    public String getDisabledReason() {
        // Whenever the flag is not 1, the stored reason is cleared for good, so a reason set on an
        // enabled phone is lost on the first read.
        if (1 != getDisabled().shortValue()) {
            disabledReason = null;
        }
        return disabledReason;
    }

}
