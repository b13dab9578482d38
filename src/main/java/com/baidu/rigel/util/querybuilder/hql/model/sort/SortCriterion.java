/*
 * Serializable pair of a sort field name and a direction. The direction is always one of the
 * ASCENDING or DESCENDING constants. The no-argument and single-argument constructors default to
 * descending, and only the two-argument path turns a blank field into an empty string.
 */
package com.baidu.rigel.util.querybuilder.hql.model.sort;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class SortCriterion implements Serializable {

	public static final String ASCENDING = "asc";

	public static final String DESCENDING = "desc";

	private String field;

	private String order;

	public SortCriterion() {
		this.order = DESCENDING;
		this.field = "";
	}

	public SortCriterion(String field) {
		this.field = field;
		this.order = DESCENDING;
	}

	public SortCriterion(String field, String order) {
		setField(field);
		setOrder(order);
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = StringUtils.isBlank(field) ? "" : field;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		// Chooses ascending when the trimmed, lowercased input is a substring of "asc", so "ASC "
		// and "a" give asc while "desc" or "x" give desc. A null order throws
		// NullPointerException.
		this.order = ASCENDING.indexOf(order.toLowerCase().trim()) > -1 ? ASCENDING : DESCENDING;
	}

	public boolean isAscending() {
		return ASCENDING.indexOf(this.order.toLowerCase().trim()) > -1;
	}

	public String toString() {
		return "SortCriterion[field=" + field + ", order=" + order + "]";
	}
}
