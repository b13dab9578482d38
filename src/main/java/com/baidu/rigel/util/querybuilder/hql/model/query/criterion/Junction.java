/*
 * Renders its criteria as one parenthesised HQL expression and skips filters the context does not
 * require; with op "and", criteria a and b give "(a and b)". add returns the junction so that
 * calls can chain.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion;

import com.baidu.rigel.util.querybuilder.hql.model.query.QueryBuilder;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria joined by one operator; a criterion that is a QueryFilter not required by the query
 * context is left out.
 */
public class Junction implements Criterion {

	private String op;

	private List<Criterion> criteria = new ArrayList<Criterion>();

	protected Junction(String op) {
		this.op = op;
	}

	public Junction add(Criterion criterion) {
		criteria.add(criterion);
		return this;
	}

	public String toHqlString(QueryBuilder builder) {
		StringBuilder hql = new StringBuilder();
		for (Criterion criterion : criteria) {
			if (criterion instanceof QueryFilter && !((QueryFilter) criterion).isQueryRequired(builder.getContext())) {
				continue;
			}
			// The operator goes only between rendered parts, so a skipped filter leaves no
			// dangling operator.
			if (hql.length() > 0) {
				hql.append(' ').append(op).append(' ');
			}
			hql.append(criterion.toHqlString(builder));
		}
		// When nothing renders the result is "", which QueryBuilder takes to mean no where clause.
		return hql.length() == 0 ? "" : "(" + hql + ")";
	}
}
