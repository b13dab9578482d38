/*
 * Struts field validator that checks the length of a string field, but only while another field
 * named by condi holds condiValue, compared as strings. Null or blank values pass, so length is
 * enforced only on real content. Otherwise the length must lie within minLength and maxLength,
 * both inclusive. At most one error is added.
 */
package com.baidu.rigel.util.web.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 按照condi字段的值进行判断,判断是否要对其他字段做validation
 */
public class StrCondiLenValidator extends FieldValidatorSupport {

    private String condi;
    private String condiValue;
    /**
     * Either bound may be null, which turns off that side of the check.
     */
    private Integer minLength;
    private Integer maxLength;

    public String getCondi() {
        return condi;
    }

    public void setCondi(String condi) {
        this.condi = condi;
    }

    public String getCondiValue() {
        return condiValue;
    }

    public void setCondiValue(String condiValue) {
        this.condiValue = condiValue;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void validate(Object object) throws ValidationException {
        String condiFieldName = getCondi();
        if (StringUtils.isBlank(condiFieldName)) {
            return;
        }

        Object condiFieldValue = this.getFieldValue(condiFieldName, object);
        // condi字段没值，则不判断
        if (condiFieldValue == null) {
            return;
        }
        //condi字段有值,判断条件的值是否一致
        if (String.valueOf(condiFieldValue).equals(this.getCondiValue())) {
            String fieldName = this.getFieldName();
            // The cast means the validated field must hold a String or null.
            String value = (String) this.getFieldValue(fieldName, object);

            if (value == null) {
                // 如果为null,则不验证长度
                return;
            } else if (StringUtils.isBlank(value)) {
                //如果是空白字符串,则不验证
                return;
            }
            // Example: with minLength 3 and maxLength 5, "ab" fails here, "abcdef" fails the next
            // check, and "abc" through "abcde" pass. The length counts surrounding spaces too.
            if (this.getMinLength() != null && value.length() < this.getMinLength()) {
                // 判断长度
                this.addFieldError(this.getFieldName(), object);
                // Returning after the first error keeps a field from getting two errors.
                return;
            }
            if (this.getMaxLength() != null && value.length() > this.getMaxLength()) {
                // 判断长度
                this.addFieldError(this.getFieldName(), object);
                return;
            }
        }
    }

}
