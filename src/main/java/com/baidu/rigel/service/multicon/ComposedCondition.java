/*
 * Base for condition groups: it keeps child Conditions in insertion order for subclass toString
 * methods to join. A string argument is wrapped in SingleCondition, and a null Condition is
 * refused with false.
 */
package com.baidu.rigel.service.multicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 1)做为condition 基类,这里引入java 的组合设计模式 <br>
 * 2)抽象类 <br>
 * 3)返回一个通用的List 作为子类实现的基础,在toString 方法中实现各种不同的产生方法。<br>
 */
public abstract class ComposedCondition extends Condition {
    /**
     * QueryLanguage reads this field directly to decide whether to emit where or having.
     */
    List items = new ArrayList();

    protected List getItems() {
        return items;
    }

    protected void setItems(List items) {
        this.items = items;
    }

    public boolean addCondition(Condition c) {
        if (null == c) {
            return false;
        }
        return items.add(c);
    }

    public boolean addCondition(String c) {
        return items.add(new SingleCondition(c));
    }
}
