/*
 * Turns a string length annotation into a trim flag plus optional minLength and maxLength rules
 * for the client script. Every value is written unquoted. A null annotation is rejected in the
 * constructor.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.StringLengthFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/** 
 * StringLengthFieldValidatorJson description:
 * 关于字符串长度校验器的注解
 * 
 */

public class StringLengthFieldValidatorJson extends AbstractValidatorJson {

    private StringLengthFieldValidator validator;

    public StringLengthFieldValidatorJson(
            StringLengthFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(3);
        //将会trim掉去空格
        validators.put("trim", validator.trim() + "");
        // Blank lengths are skipped; maxLength "20" alone gives "trim":true and "maxLength":20
        // when trim is set.
        if (StringUtils.isNotBlank( validator.minLength() )) {
            validators.put("minLength", validator.minLength());
        }
        if (StringUtils.isNotBlank( validator.maxLength() )) {
            validators.put("maxLength",validator.maxLength());
        }
        return validators;
    }

}
