package com.baidu.rigel.util.querybuilder.hql.model.query;

/**
 * A filter the builder may skip whenever isQueryRequired returns false.
 */
public interface QueryFilter {

	/**
	 * Checks if it's required to use this filter at all.
	 */
	boolean isQueryRequired(QueryContext context);
	
}
