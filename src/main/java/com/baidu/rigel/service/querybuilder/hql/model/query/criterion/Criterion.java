package com.baidu.rigel.service.querybuilder.hql.model.query.criterion;

import com.baidu.rigel.service.querybuilder.hql.model.query.QueryBuilder;

import java.io.Serializable;

/**
 * Object representation of a where clause criterion.
 */
public interface Criterion extends Serializable {
	/**
	 * Write to hql variable.
	 */
	String toHqlString(QueryBuilder queryBuilder);
}
