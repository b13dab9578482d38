/*
 * Checks an XWork field only when another field meets a condition. If the property named by condi
 * is non-null and its string form equals condiValue, the validated field must not be null, or a
 * field error is added. A blank condi skips the check.
 */
package com.baidu.rigel.platform.web.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 当条件域的值等于条件值时，当前域不能为null
 */
public class CondiReqValidator extends FieldValidatorSupport {

    private String condi;
    private String condiValue;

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
        // String.valueOf lets non-String properties match, so an Integer 1 matches a condiValue of
        // "1". A null condiValue never matches.
        if (String.valueOf(condiFieldValue).equals(getCondiValue())) {
            String fieldName = getFieldName();
            Object value = getFieldValue(fieldName, object);

            // Only null fails here; an empty string passes.
            if (value == null) {
                addFieldError(getFieldName(), object);
            }
        }
    }
}
