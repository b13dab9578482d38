package com.baidu.rigel.service.multicon;

import java.util.Iterator;
import java.util.List;

/**
 * 使用AndComposedCondition 构造返回采用AND 拼成的sql 字符串。
 * <br>
 * 1)与AndComposedCondition 相对的 OrComposedCondition
 * 用于构造用OR拼接成的sql条件字符串 <br>
 * 2)栈中condition 的toString 串被符合连接运算符连接起来 <br>
 * 3)当栈中只有一个元素，那么就返回唯一的字符串<br>
 * 4)出现多个条件时用"and"连接，并用括号括起来<br>
 * 5)无有效条件时返回空串<br>
 * 6)参见 {@link OrComposedCondition}
 * <br>
 */
public class AndComposedCondition extends ComposedCondition {

    /**
     * 获取当前SELETION的子SELECTION参数串.<br>
     *
     */
    public String toString() {
        // Blank conditions are skipped. The first loop finds the first non-empty one, and the
        // second joins the rest with " and ". E.g. ["a=1", "", "b=2"] gives "(a=1 and b=2)".
        List items = getItems();
        StringBuffer result = new StringBuffer();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Condition c = (Condition) it.next();
            String value = c.toString();
            //find out valid first condition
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
                result.append(" and ").append(value);
            }
        }

        if (result.length() > 0) {
            //if items only size==1 then return directly
            if (items.size() == 1) {
                return result.toString();
            } else {
                return new StringBuffer().append("(").append(result).append(")").toString();
            }
        } else {
            return "";
        }
    }

    /**
     * Prints an empty string, since no condition has been added.
     */
    public static void main(String[] args) {
        AndComposedCondition acc = new AndComposedCondition();

        System.out.print(acc);
    }
}
