/*
 * Renders an equality between two entity properties, "prefix1.pro1=prefix2.pro2", with no
 * parameters. A repeated identical Join added through addAndWhere is therefore skipped as a
 * duplicate.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * @describe simple join conditions
 * when there is no alias .
 */
public final class Join extends NoParamHqlCondition {

    private final Class<?> c1;
    private final String pro1;
    private final Class<?> c2;
    private final String pro2;

    public Join(final Class<?> c1,
                final String pro1,
                final Class<?> c2,
                final String pro2) {
        this.c1 = c1;
        this.pro1 = pro1;
        this.pro2 = pro2;
        this.c2 = c2;
    }

    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c1)).append(".");
        hql.append(pro1).append("=").append(Helper.createPerfix(c2)).append(".").append(pro2);
        return hql.toString();
    }

}
