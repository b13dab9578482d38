/*
 * Renders the descending sort fragment "prefix.property DESC " for addOrderBy. It has no
 * parameters.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * @describe pro desc.
 */
public final class OrderDesc extends NoParamHqlCondition {
    private final Class<?> c;
	private final String pro;
	
	public OrderDesc(final Class<?> c, final String pro) {
		super();
		this.c = c;
		this.pro = pro;
	}

    public String createHqlStr() {
    	StringBuilder hql = new StringBuilder();
    	hql.append(Helper.createPerfix(c)).append(".").append(pro).append(" DESC ");
    	return hql.toString();
    }
}
