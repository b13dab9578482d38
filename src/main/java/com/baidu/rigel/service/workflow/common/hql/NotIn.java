/*
 * Renders "prefix.property NOT IN (?,?)" with one placeholder per list value. An empty list gives
 * " NOT IN ()".
 */
package com.baidu.rigel.service.workflow.common.hql;

import java.util.List;

/**
 * @describe not in SQL . 
 *
 */
public final class NotIn extends NoParamHqlCondition {
    private final Class<?> c;
	private final String pro;
	private final Boolean isChar;
	private final List<?> values;
	
	public NotIn(final Class<?> c, final String pro, 
			final Boolean isChar, final List<?> values) {
		this.c = c;
		this.pro = pro;
		this.isChar = isChar;
		this.values = values;
	}
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro).append(" NOT IN (");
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
        // isChar must not be null. When it is true, each value is replaced by
        // String.valueOf(value) before binding.
        if (isChar.booleanValue()) {
            for (int i = 0; i < result.length; i++) {
                result[i] = String.valueOf(result[i]);
            }
        }
        return result;
    }
}
