/*
 * Builds the HQL range condition "prefix.prop BETWEEN ? AND ?" and binds the lower bound before
 * the upper one. For example, ("age", 18, 30, UserBO.class) gives "userbo_bo.age BETWEEN ? AND ? "
 * with [18, 30].
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * Between类.
 */
public final class Between implements HqlCondition {
    /**
     * 属性名称.
     */
    private final String propertyName;

    /**
     * 小值.
     */
    private final Object minValue;

    /**
     * 大值.
     */
    private final Object maxValue;

    /**
     * 参数列表.
     */
    private final Object[] params;


    /**
     * 持久化类.
     */
    private final Class<?> persistedClass;

    /**
     * 指定属性值位于一个区间.
     *
     * @param propertyName
     *            属性名
     * @param minValue
     *            最小值
     * @param maxValue
     *            最大值
     * @param persistedClass
     *            持久化类
     */
    public Between(String propertyName, Object minValue, Object maxValue, Class<?> persistedClass) {
        this.propertyName = propertyName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.persistedClass = persistedClass;

        // A null property, bound or class is rejected here, before any HQL is built.
        if (this.propertyName == null
                || this.maxValue == null || this.minValue == null || this.persistedClass == null) {
            throw new IllegalArgumentException("无效参数");
        }
        // The order of the array matches the placeholders: min fills the first ?, max the second.
        params = new Object[2];
        params[0] = this.minValue;
        params[1] = this.maxValue;
    }

    /**
     * 获取HQL语句的字符串形式.
     *
     * @return HQL语句的字符串
     */
    public String createHqlStr() {

        StringBuilder hql = new StringBuilder();
        // The output ends with a space.
        return hql.append(Helper.createPerfix(persistedClass)).append(".")
                .append(this.propertyName).append(" BETWEEN ? AND ? ")
                .toString();

    }

    /**
     * 返回语句涉及到的变量列表.
     *
     * @return 参数列表
     */
    public Object[] getParameters() {
        // The array built in the constructor is returned itself, so changes a caller makes to it
        // persist.
        return params;
    }

}
