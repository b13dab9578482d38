/*
 * Junction created with the keyword "or"; only subclasses and same-package code can construct it.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion;

public class Disjunction extends Junction {

	protected Disjunction() {
		super("or");
	}

}
