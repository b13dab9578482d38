/*
 * Turns a regex annotation into one rule whose value is the expression as an escaped JSON string.
 * A blank expression yields an empty rule object.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/** 
 * RegexFieldValidatorJson description:
 * 关于正则表达式校验
 * 
 */

public class RegexFieldValidatorJson extends AbstractValidatorJson {

    private RegexFieldValidator validator;

    public RegexFieldValidatorJson(RegexFieldValidator validator) {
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
        Map<String, String> validators = new HashMap<String, String>(1);
        if ( StringUtils.isNotBlank( validator.expression())) {
            // Backslashes are doubled before quotes are escaped; in the other order the backslash
            // added before a quote would be doubled too. Example: a\d" becomes "a\\d\"".
            validators.put("rule", "\"" + StringUtils.replace(StringUtils.replace(validator.expression(), "\\", "\\\\"), "\"", "\\\"") + "\"");
        }
        return validators;
    }
}
