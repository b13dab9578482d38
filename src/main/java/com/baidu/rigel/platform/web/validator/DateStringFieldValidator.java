/*
 * Validates an XWork String field that holds a yyyyMMdd date. The value is trimmed by default; if
 * it is still non-empty, it must be exactly eight characters, parse strictly in that pattern and
 * lie within the optional min and max bounds. Null, empty and, when trimming, whitespace-only
 * values pass. The first failed check adds one field error and stops.
 */
package com.baidu.rigel.platform.web.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import java.text.ParseException;

import org.apache.commons.lang.time.DateUtils;

/**
 * 类DateStringFieldValidator.java的实现描述：日期字符串校验
 */

public class DateStringFieldValidator extends FieldValidatorSupport {

    private boolean doTrim = true;
    private String  max;
    private String  min;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public DateStringFieldValidator() {
        max = null;
        min = null;
    }

    public void setTrim(boolean trim) {
        doTrim = trim;
    }

    public boolean getTrim() {
        return doTrim;
    }

    public void validate(Object object) throws ValidationException {
        String fieldName = getFieldName();
        // The cast assumes a String property; any other type throws ClassCastException.
        String val = (String) getFieldValue(fieldName, object);

        if (val == null || val.length() <= 0) return;

        if (doTrim) {
            val = val.trim();
            if (val.length() <= 0) return;
        }

        // A value of any other length fails here, before parsing is tried.
        if (val.length() != 8) {
            addFieldError(fieldName, object);
            return;
        }

        if (!validateDateString(val)) {
            addFieldError(fieldName, object);
            return;
        }

        // The bounds are compared as plain strings, not parsed. The order matches date order only
        // when min and max are also eight-digit yyyyMMdd strings.
        if (min != null && val.compareTo(min) < 0) {
            addFieldError(getFieldName(), object);
            return;
        }
        if (max != null && val.compareTo(max) > 0) {
            addFieldError(getFieldName(), object);
            return;
        }
    }

    private boolean validateDateString(String val) {
        try {
            // Strict parsing rejects out-of-range parts, such as month 13, instead of rolling them
            // over into the next month.
            DateUtils.parseDateStrictly(val, new String[] { "yyyyMMdd" });
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
