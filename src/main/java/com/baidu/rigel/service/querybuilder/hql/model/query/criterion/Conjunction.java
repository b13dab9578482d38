package com.baidu.rigel.service.querybuilder.hql.model.query.criterion;

/**
 * A conjunction of two or more expressions
 */
public class Conjunction extends Junction {

	/**
	 * Joins its expressions with "and". The constructor is protected, so only this package or
	 * subclasses create it.
	 */
	protected Conjunction() {
		super("and");
	}

}
