/*
 * Turns a URL annotation into the single rule "url":true; apart from the field name, nothing in
 * the annotation is read.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.UrlValidator;

import java.util.HashMap;
import java.util.Map;

/** 
 * UrlValidatorJson description:
 * url格式校验注解。
 * 
 */

public class UrlValidatorJson extends AbstractValidatorJson {
    private UrlValidator validator;

    public UrlValidatorJson(UrlValidator validator) {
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
        // Written unquoted as a JSON boolean.
        validators.put("url", Boolean.TRUE.toString());
        return validators;
    }

}
