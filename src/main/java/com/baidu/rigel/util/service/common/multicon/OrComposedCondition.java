/*
 * Joins child conditions with or, skips children whose text is empty, and wraps the result in
 * parentheses when the list holds more than one item.
 */
package com.baidu.rigel.util.service.common.multicon;

import java.util.Iterator;
import java.util.List;

public class OrComposedCondition extends ComposedCondition {
    @Override
    public String toString() {
        List items = getItems();
        StringBuffer result = new StringBuffer();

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
                result.append(" or ").append(value);
            }
        }

        // No items, or only empty ones, give an empty string; a single item a=1 is returned as
        // a=1, while a=1 and b=2 give (a=1 or b=2).
        if (result.length() > 0) {
            if (items.size() == 1) {
                return result.toString();
            } else {
                return new StringBuffer().append("(").append(result).append(
                        ")").toString();
            }
        } else {
            return "";
        }
    }
}
