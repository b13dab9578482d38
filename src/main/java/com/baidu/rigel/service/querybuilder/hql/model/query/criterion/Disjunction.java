package com.baidu.rigel.service.querybuilder.hql.model.query.criterion;

/**
 * A disjunction of two or more expressions
 */

public class Disjunction extends Junction {
	/**
	 * Joins its expressions with "or". The constructor is protected, so only this package or
	 * subclasses create it.
	 */
	protected Disjunction() {
		super("or");
	}
}
