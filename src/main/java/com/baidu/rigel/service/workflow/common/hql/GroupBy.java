/*
 * Renders one grouping column, "prefix.pro", and binds no parameters of its own. For example,
 * (OrderBO.class, "status") gives "orderbo_bo.status".
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * GroupBy.
 */
public final class GroupBy extends NoParamHqlCondition {

    /**
     * 类名称.
     */
    private final Class<?> c;

    /**
     * 属性名称.
     */
    private final String pro;

    /** 
     * 指定属性进行分组.
     *
     * @param c
     *            类型
     * @param pro
     *            属性
     */
    public GroupBy(final Class<?> c, final String pro) {
        this.c = c;
        this.pro = pro;
    }
    
    /** 
     * 拼装HQL语句的分组部分.
     *
     * @return HQL中的分组部分的字符串
     */
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".")
                .append(this.pro);
        return hql.toString();
    }
}
