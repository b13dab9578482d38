/*
 * Renders "prefix.property is null " with no parameters. Because the parameter array is empty,
 * addAndWhere skips a repeated identical IsNull clause.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * @describe column is null
 *
 *
 */
public final class IsNull implements HqlCondition {
    private final Class<?> c;
    private final String pro;

    public IsNull(final Class<?> c, final String pro) {
        super();
        this.c = c;
        this.pro = pro;
    }

    @Override
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro)
            .append(" is null ");
        return hql.toString();
    }

    public Object[] getParameters() {
        return new Object[0];
    }

}
