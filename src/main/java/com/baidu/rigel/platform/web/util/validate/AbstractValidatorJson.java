/*
 * Base for turning one validation annotation into a JSON member for client-side scripts. toJson
 * writes the field name as the key and an object of rule entries as the value. It takes those
 * entries from getValidators, which calls the subclass's createValidators once and caches the map.
 * Subclasses call check in their constructor to reject a null annotation.
 */
package com.baidu.rigel.platform.web.util.validate;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 
 * AbstractValidatorJson description: 这个类把xwork校验注解转换为JS支持的json格式
 * 
 */
public abstract class AbstractValidatorJson implements ValidatorJson {

    protected Map<String, String> validators;

    public String toJson() {
        String json = "\"" + getField() + "\"";
        json += ":{\n";
        Map<String, String> validators = getValidators();
        if (validators != null) {
            for (String key : validators.keySet()) {
                // Values are written unquoted, so each subclass must supply JSON literals: numbers
                // and booleans bare, strings already quoted. Example: field age with {minValue=1}
                // gives "age":{\n\t"minValue":1\n}.
                json += "\t" + "\"" + key + "\":" + validators.get(key) + ",\n";
            }
            // Removes only the trailing separator; with an empty map nothing is removed and the
            // object holds just a newline.
            json = StringUtils.removeEnd(json, ",\n");
        }

        json += "\n}";
        return json;
    }

    protected void check(Annotation validator) {
        Assert.notNull(validator, "validator argument is null");
    }

    public Map<String, String> getValidators() {
        // The first result is cached, so createValidators runs at most once per instance while it
        // returns non-null.
        if (validators != null) {
            return validators;
        }
        validators = createValidators();
        return validators;
    }

    /**
     * createValidators:创建校验器的内容 独子类实现
     */
    protected abstract Map<String, String> createValidators();

}
