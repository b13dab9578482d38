/*
 * Renders "prefix.property IN (?,?,?)" with one placeholder per list value and returns the values
 * as parameters. An empty list gives " IN ()".
 */
package com.baidu.rigel.service.workflow.common.hql;

import java.util.List;

public final class In extends NoParamHqlCondition {
    private final Class<?> c;
    private final String pro;
    private final Boolean isChar;
    private final List<?> values;

    public In(final Class<?> c,
              final String pro,
              final Boolean isChar,
              final List<?> values) {
        this.c = c;
        this.pro = pro;
        this.isChar = isChar;
        this.values = values;
    }

    @Override
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                hql.append(",");
            }
            hql.append("?");
        }
        hql.append(")");
        return hql.toString();
    }

    @Override
    public Object[] getParameters() {
        Object[] result = values.toArray();
        // isChar must not be null. When it is true, each value becomes String.valueOf(value), so
        // [1, 2] is bound as "1" and "2".
        if (isChar.booleanValue()) {
            for (int i = 0; i < result.length; i++) {
                result[i] = String.valueOf(result[i]);
            }
        }
        return result;
    }
}
