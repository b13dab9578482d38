/*
 * Turns an email annotation into the single rule "email":true; apart from the field name, nothing
 * in the annotation is read.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.EmailValidator;

import java.util.HashMap;
import java.util.Map;

/** 
 * EmailValidatorJson description:
 * 邮箱校验注解
 * 
 */

public class EmailValidatorJson extends AbstractValidatorJson {
    private EmailValidator validator;

    public EmailValidatorJson(EmailValidator validator) {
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
        Map<String,String> validators = new HashMap<String,String>(1);
        // Boolean.TRUE.toString() is "true", written unquoted as a JSON boolean.
        validators.put("email", Boolean.TRUE.toString());
        return validators;
    }

}
