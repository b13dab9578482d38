package com.baidu.rigel.service.querybuilder.hql.model.field;

/**
 * An exported column; its name heads the column.
 */
public class ColumnField extends com.baidu.rigel.util.querybuilder.hql.model.field.ColumnField {

	public ColumnField(String name) {
		super(name);
	}
}
