/*
 * Serializable query condition that renders itself as an HQL fragment, using the QueryBuilder it
 * is given.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion;

import com.baidu.rigel.util.querybuilder.hql.model.query.QueryBuilder;

import java.io.Serializable;

public interface Criterion extends Serializable {

	String toHqlString(QueryBuilder builder);
	
}
