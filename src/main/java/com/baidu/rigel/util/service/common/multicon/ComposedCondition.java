/*
 * Holds an ordered list of child conditions that the shown subclasses join in toString; the
 * Condition overload refuses null, and the String overload wraps the text in a SingleCondition.
 */
package com.baidu.rigel.util.service.common.multicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个condition实际包含了一堆condition，所以使用该查询条件作为基类
 */
public abstract class ComposedCondition extends Condition {

    protected List getItems() {
        return items;
    }

    protected void setItems(List items) {
        this.items = items;
    }

    List items;

    public ComposedCondition() {
        items = new ArrayList();
    }

    public boolean addCondition(Condition c) {
        if (c == null) {
            return false;
        }

        return items.add(c);
    }

    public boolean addCondition(String c) {
        return items.add(new SingleCondition(c));
    }
}
