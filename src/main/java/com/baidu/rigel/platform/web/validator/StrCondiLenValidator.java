/*
 * Checks the length of an XWork String field only when another field meets a condition. If the
 * property named by condi is non-null and its string form equals condiValue, a non-blank value
 * must fall within the optional minLength and maxLength. Null or blank values, a blank condi and a
 * non-matching condition all pass without error.
 */
package com.baidu.rigel.platform.web.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 当条件域满足某条件值时，校验当前域的长度
 *
 * 当条件域不满足时，直接不进行校验
 * 针对条件域为其它非String类型时，其toString后的值与条件值相等
 *
 * 注意：此校验域不能包含空字符串check
 */
public class StrCondiLenValidator extends FieldValidatorSupport {

    private String condi;  // 校验条件域
    private String condiValue; // 校验条件值
    // 附属校验条件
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

    @Override
    public void validate(Object object) throws ValidationException {
        String condiFieldName = getCondi();

        if (StringUtils.isBlank(condiFieldName)) {
            return;
        }
        Object condiFieldValue = getFieldValue(condiFieldName, object);
        if (condiFieldValue == null) {
            return;
        }
        // The condition is tested on the string form, so an Integer 2 matches a condiValue of "2";
        // a null condiValue never matches.
        if (String.valueOf(condiFieldValue).equals(getCondiValue())) {
            String fieldName = getFieldName();
            // A non-String property here throws ClassCastException.
            String value = (String) getFieldValue(fieldName, object);

            if (value == null) {
                return;
            }
            // Whitespace-only values are skipped as well, so whether the field is required must be
            // checked by another validator.
            if (StringUtils.isBlank(value)) {
                return;
            }
            // Both bounds are inclusive: with minLength 3, "ab" (length 2) fails and "abc" passes.
            // A null bound disables that side.
            if (getMinLength() != null && value.length() < getMinLength()) {
                addFieldError(getFieldName(), object);
                return;
            }
            if (getMaxLength() != null && value.length() > getMaxLength()) {
                addFieldError(getFieldName(), object);
                return;
            }
        }
    }
}
