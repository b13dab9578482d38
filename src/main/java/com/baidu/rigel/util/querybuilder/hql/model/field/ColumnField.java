package com.baidu.rigel.util.querybuilder.hql.model.field;

/**
 * An exported column; its name heads the column.
 */
public class ColumnField {

	private String name;

	public ColumnField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
