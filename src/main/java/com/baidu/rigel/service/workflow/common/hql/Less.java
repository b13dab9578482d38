/*
 * Renders "prefix.property<=?", a less-than-or-equal test, with the stored value as its single
 * parameter. A null value is passed through as is.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * @describe less than or equal
 *
 *
 */
public final class Less implements HqlCondition {

    private final Class<?> c;
    private final String pro;
    private final Object value;

    public Less(final Class<?> c, final String pro, final Object value) {
        this.c = c;
        this.pro = pro;
        this.value = value;
    }

    @Override
    public  String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro).append("<=?");
        return hql.toString();
    }

    public Object[] getParameters() {
        return new Object[] {value};
    }

}
