package com.baidu.rigel.service.workflow.common.hql;

/**
 * Equal.
 */
public final class Equal implements HqlCondition {
    /**
     * c.
     */
    private final Class<?> c;

    /**
     * pro.
     */
    private final String pro;

    /**
     * 值.
     */
    private final Object value;


    /**
     * 指定属性值等于给定参数.
     *
     * @param c
     *            类型
     * @param pro
     *            属性
     * @param value
     *            值
     */
    public Equal(final Class<?> c, final String pro, final Object value) {
        this.c = c;
        this.pro = pro;
        this.value = value;
    }

    /**
     * 获取HQL字符串.
     *
     * @return HQL字符串
     */
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        // For example "userbo_bo.id=?", with the single value bound to that placeholder.
        hql.append(Helper.createPerfix(c)).append(".")
                .append(this.pro).append("=?");
        return hql.toString();
    }

    /**
     * 获取参数列表.
     *
     * @return 参数列表
     */
    public Object[] getParameters() {
        // A new array is built on each call, so changes a caller makes to it do not reach this
        // condition.
        return new Object[] {value };
    }
}
