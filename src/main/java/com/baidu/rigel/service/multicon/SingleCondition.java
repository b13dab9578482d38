/*
 * Holds one raw condition string and renders it through toString; StringUtils.isBlank counts null
 * and whitespace-only text as blank.
 */
package com.baidu.rigel.service.multicon;

import org.apache.commons.lang.StringUtils;

/**
 * 一个查询条件：文本即条件本身，空白时为""
 */
public class SingleCondition extends Condition {

    private String condition;

    public SingleCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        return StringUtils.isBlank(condition) ? "" : condition;
    }
}
