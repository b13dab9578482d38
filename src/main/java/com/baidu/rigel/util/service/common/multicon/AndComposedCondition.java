/*
 * Joins child conditions with and, skips children whose text is empty, and wraps the result in
 * parentheses unless the list holds exactly one item.
 */
package com.baidu.rigel.util.service.common.multicon;

import java.util.Iterator;
import java.util.List;

public class AndComposedCondition extends ComposedCondition {
    @Override
    public String toString() {
        List items = getItems();
        StringBuffer result = new StringBuffer();

        // The first loop stops at the first non-empty child, so the second loop can put and before
        // every later non-empty one without a leading and.
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Condition c = (Condition) it.next();
            String value = c.toString();
            if (value.equals("")) {
                continue;
            } else {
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
            // The count includes empty items: children rendering x=1 and an empty string give
            // (x=1), while a lone x=1 stays x=1.
            if (items.size() == 1) {
                // 只有一个condition
                return result.toString();
            } else {
                return new StringBuffer().append("(").append(result).append(
                        ")").toString();
            }

        } else {
            return "";
        }
    }

    public static void main(String[] args) {
        AndComposedCondition acc = new AndComposedCondition();

        System.out.print(acc);

    }
}
