/*
 * Turns a required-field annotation into "minLength":1, so the client script treats any non-empty
 * value as present. A null annotation is rejected in the constructor.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * RequiredFieldValidatorJson description:
 * 必填字段校验,转换为 minLength=1
 */

public class RequiredFieldValidatorJson extends AbstractValidatorJson {

    private RequiredFieldValidator validator;

    public RequiredFieldValidatorJson(RequiredFieldValidator validator) {
        super();
        check(validator);
        this.validator = validator;
    }

    @Override
    public String getField() {
        return validator.fieldName();
    }

    @Override
    protected Map<String, String> createValidators() {
        Map<String, String> validators= new HashMap<String, String>(1);
        // The value is fixed; the annotation supplies only the field name.
        validators.put("minLength", "1");
        return validators;
    }

}
