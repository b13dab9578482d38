package com.baidu.rigel.service.querybuilder.hql.model.field;

/**
 * A queryable field with an id and a name; each field states whether it can be sorted.
 */
public interface Field {
	String getId();
	String getName();
	
	/**
	 * If this field sortable.
	 */
	boolean isSortable();
}
