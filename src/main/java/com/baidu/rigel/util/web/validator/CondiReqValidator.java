/*
 * Struts field validator that requires the validated field to be non-null, but only while another
 * field named by condi holds condiValue. Both values are read from the validated object. The
 * condition compares string forms, so an Integer 1 matches a condiValue of "1".
 */
package com.baidu.rigel.util.web.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 按照condi字段的值进行判断,判断是否要对其他字段做validation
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

    public void validate(Object object) throws ValidationException {
        String condiFieldName = getCondi();
        // With no condition field configured, the validator never reports an error.
        if (StringUtils.isBlank(condiFieldName)) {
            return;
        }

        Object condiFieldValue = this.getFieldValue(condiFieldName, object);
        // condi字段没值，则不判断
        if (condiFieldValue == null) {
            // When the condition field is null, the validated field is not checked.
            return;
        }

        // 判断condi字段的值是否等于condivalue
        if (String.valueOf(condiFieldValue).equals(this.getCondiValue())) {
            String fieldName = this.getFieldName();
            Object value = this.getFieldValue(fieldName, object);
            // Only null fails here; an empty string passes, since no blank test is made.
            if (value == null) {
                this.addFieldError(this.getFieldName(), object);
            }
        }
    }

}
