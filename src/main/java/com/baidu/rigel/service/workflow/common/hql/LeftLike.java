/*
 * Renders "prefix.property LIKE ?" and binds one value: the text escaped by HqlUtils.escapeLike
 * with "%" put in front, so it matches values ending with that text.
 */
package com.baidu.rigel.service.workflow.common.hql;

public final class LeftLike implements HqlCondition {

    private final Class<?> c;
    private final String pro;
    protected final String value;
    private final Object[] params;

    public LeftLike(final Class<?> c, final String pro, final String value) {
        this.c = c;
        this.value = value;
        this.pro = pro;
        this.params = new Object[1];
        String escapeValue = HqlUtils.escapeLike(value);
        params[0] = "%" + escapeValue;
    }

    @Override
    public final String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro)
        .append(" LIKE ?");
        return hql.toString();
    }

    @Override
    public final Object[] getParameters() {
        // Returns the array built in the constructor, not a copy.
        return this.params;
    }
}
