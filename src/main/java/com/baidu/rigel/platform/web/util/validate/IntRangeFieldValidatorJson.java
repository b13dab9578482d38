/*
 * Turns an integer range annotation into minValue and maxValue rules for the client script. Bounds
 * are copied as text and written unquoted into the JSON. A null annotation is rejected in the
 * constructor.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * IntRangeFieldValidatorJson description:
 * 值范围的校验器转换
 */
public class IntRangeFieldValidatorJson extends AbstractValidatorJson {

    private IntRangeFieldValidator validator;

    public IntRangeFieldValidatorJson(IntRangeFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(2);
        // Blank bounds are skipped; min "1" with a blank max gives only "minValue":1.
        if (StringUtils.isNotBlank(validator.min())) {
            validators.put("minValue", validator.min());
        }
        if (StringUtils.isNotBlank(validator.max())) {
            validators.put("maxValue", validator.max());
        }
        return validators;
    }

}
