/*
 * Turns a decimal range annotation into up to four bound rules, inclusive and exclusive, for the
 * client script. Each bound is copied as the annotation's text and written unquoted, so it reaches
 * the JSON as a number. A null annotation is rejected in the constructor.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.DoubleRangeFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * DoubleRangeFieldValidatorJson description: 数字范围的校验
 * 
 */
public class DoubleRangeFieldValidatorJson extends AbstractValidatorJson {
    private DoubleRangeFieldValidator validator;

    public DoubleRangeFieldValidatorJson(DoubleRangeFieldValidator validator) {
        super();
        check(validator);
        this.validator = validator;
    }

    public String getField() {
        return validator.fieldName();
    }

    @Override
    protected Map<String, String> createValidators() {
        // Capacity four, one slot for each possible bound.
        Map<String, String> validators = new HashMap<String, String>(4);
        // Each blank bound is skipped. Example: minInclusive "0.5" and maxExclusive "10" give
        // "minInclusive":0.5 and "maxExclusive":10.
        if (StringUtils.isNotBlank(validator.minInclusive())) {
            validators.put("minInclusive", validator.minInclusive());
        }

        if (StringUtils.isNotBlank(validator.maxInclusive())) {
            validators.put("maxInclusive", validator.maxInclusive());
        }

        if (StringUtils.isNotBlank(validator.minExclusive())) {
            validators.put("minExclusive", validator.minExclusive());
        }

        if (StringUtils.isNotBlank(validator.maxExclusive())) {
            validators.put("maxExclusive", validator.maxExclusive());
        }
        return validators;
    }

}
