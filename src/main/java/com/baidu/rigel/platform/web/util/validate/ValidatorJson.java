/*
 * Contract for one field's rules: getField names the field, getValidators maps rule names to
 * values, toJson renders them.
 */
package com.baidu.rigel.platform.web.util.validate;

import java.util.Map;

/**
 * 
 * 声明：the interface define the apis
 */
public interface ValidatorJson {

    /**
     * 
     * 生成校验json字符串，不包含最外层的括号
     */
    public abstract String toJson();

    public abstract String getField();

    public abstract Map<String, String> getValidators();

}
