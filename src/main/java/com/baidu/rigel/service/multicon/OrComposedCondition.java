/*
 * Joins the toString output of child conditions with or, skipping children that render as an empty
 * string; returns an empty string when none remain.
 */
package com.baidu.rigel.service.multicon;

import java.util.Iterator;
import java.util.List;

/**
 * 使用OrComposedCondition 构造返回采用OR 拼成的sql 字符串。<br>
 * 1)栈中Condition 的toString 串 被 OR 连接运算符连接起来<br>
 * 2)当栈中只有一个元素，那么就返回唯一的字符串<br>
 * 3)出现多于一个条件时用"or"连接，并用括号括起来<br>
 * 4)无有效条件时返回空串<br>
 * 5)参见 {@link AndComposedCondition} <br>
 */
public class OrComposedCondition extends ComposedCondition {
    public String toString() {
        List items = getItems();
        StringBuffer result = new StringBuffer();
        Iterator it = items.iterator();
        // The first loop stops at the first non-empty child; the second loop shares the iterator
        // and puts or before each later non-empty child.
        while (it.hasNext()) {
            Condition c = (Condition) it.next();
            String value = c.toString();
            if (!value.equals("")) {
                result.append(value);
                break;
            }
        }
        while (it.hasNext()) {
            Condition c = (Condition) it.next();
            String value = c.toString();
            if (value.equals("")) {
                continue;
            } else {
                result.append(" or ").append(value);
            }
        }

        if (result.length() > 0) {
            // The parenthesis test counts all items, empty ones included: a, empty, b gives (a or
            // b), and a with one empty child gives (a).
            if (items.size() == 1) {
                return result.toString();
            } else {
                return new StringBuffer().append("(").append(result).append(")").toString();
            }
        } else {
            return "";
        }
    }
}
