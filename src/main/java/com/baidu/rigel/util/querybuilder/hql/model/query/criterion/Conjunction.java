/*
 * Junction created with the keyword "and"; only subclasses and same-package code can construct it.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion;

public class Conjunction extends Junction {

	protected Conjunction() {
		super("and");
	}

}
