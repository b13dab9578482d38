/*
 * Turns a date range annotation into minDate and maxDate rules, each written as a quoted JSON
 * string. The constructor rejects a null annotation through check before storing it, so getField
 * and createValidators can read it directly.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.DateRangeFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * DateRangeFieldValidatorJson description: 日期范围校验json
 * 
 */
public class DateRangeFieldValidatorJson extends AbstractValidatorJson {

    private DateRangeFieldValidator validator;

    public DateRangeFieldValidatorJson(DateRangeFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>();
        // Blank bounds are left out; an annotation with only max "2000-01-01" yields
        // "maxDate":"2000-01-01".
        if (StringUtils.isNotBlank(validator.min())) {
            validators.put("minDate", "\"" + validator.min() + "\"");
        }
        if (StringUtils.isNotBlank(validator.max())) {
            validators.put("maxDate", "\"" + validator.max() + "\"");
        }
        return validators;
    }

}
