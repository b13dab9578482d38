/*
 * Describes a field by id and display name, and says whether it may be sorted.
 */
package com.baidu.rigel.util.querybuilder.hql.model.field;

public interface Field {
	
	String getId();
	
	String getName();
	
	boolean isSortable();
	
}
