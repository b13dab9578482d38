/*
 * Renders "prefix.property LIKE ?" and binds one value: the text escaped by HqlUtils.escapeLike
 * followed by "%", so it matches values starting with that text.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * @describe right like sql 
 *
 */
public final class RightLike implements HqlCondition {
	
	private final Class<?> c;
	private final String pro;
	protected final String value;
	private final Object[] params;
	
	public RightLike(final Class<?> c, final String pro,final  String value) {
		this.c = c;
		this.pro = pro;
		this.value = value;
		this.params = new Object[1];
		String escapeValue = HqlUtils.escapeLike(value);
		params[0] = escapeValue + "%";
	}
    @Override
    public String createHqlStr() {
        StringBuilder hql = new StringBuilder();
        hql.append(Helper.createPerfix(c)).append(".").append(pro)
            .append(" LIKE ?");
        return hql.toString();
    }
    @Override
    public Object[] getParameters() {
        // Returns the array built in the constructor, not a copy.
        return params;
    }
}
