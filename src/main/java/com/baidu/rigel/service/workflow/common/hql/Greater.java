/*
 * Builds the inclusive condition "prefix.pro >= ?". For example, (TaskBO.class, "priority", 3)
 * gives "taskbo_bo.priority >= ?" bound to [3]. The value is not checked for null.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * Greater.
 */
public final class Greater implements HqlCondition {
    private final Class<?> c;

    private final String pro;

    private final Object value;


    /**
     * 指定属性值大于等于给定参数.
     * @param c 类型
     * @param pro 属性
     * @param value 值
     */
    public Greater(final Class<?> c, final String pro, final Object value) {
        this.c = c;
        this.pro = pro;
        this.value = value;
    }

    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".")
                .append(this.pro).append(" >= ?");
        return hql.toString();
    }

    public Object[] getParameters() {
        return new Object[] { value };
    }
}
