/*
 * Turns a required-string annotation into "minLength":1, the same rule that
 * RequiredFieldValidatorJson produces. A null annotation is rejected in the constructor.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * RequiredStringValidatorJson description:
 * 必填字符串校验,转换为 minLength=1
 */

public class RequiredStringValidatorJson extends AbstractValidatorJson {

    private RequiredStringValidator validator;

    public RequiredStringValidatorJson(
            RequiredStringValidator validator) {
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
