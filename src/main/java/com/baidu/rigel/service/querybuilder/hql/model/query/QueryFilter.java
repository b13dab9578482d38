/*
 * Declares one yes-or-no check made against a QueryContext, with no implementation.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query;

public interface QueryFilter {
	boolean isQueryRequired(QueryContext queryContext);
}
