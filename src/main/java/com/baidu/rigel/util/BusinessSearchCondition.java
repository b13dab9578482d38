/*
 * Holds named query conditions, each a value plus a comparison type, in one map keyed by name.
 * Every write goes through setCondition(name, value, queryType), which defaults the type to EQUAL
 * and stores only entries that pass validate. So null, blank, empty or Short -1 values never reach
 * the map. The QueryType constants carry the SQL tokens that ConditionUtils puts into query text.
 */
package com.baidu.rigel.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务查询条件类，查询实体类在有查询条件时，通常可以继承该类实现查询的数据存取
 */

public class BusinessSearchCondition {
	/**
	 * Holds one entry per name; a later valid set under the same name replaces the earlier one.
	 */
	protected Map<String, ConditionEntry> conditions = new HashMap<String, ConditionEntry>();
	
	/**
	 * 返回有效的查询条件
	 * @param params 原始参数
	 * @param validConditionsName 原始参数中包含的有效的参数名称
	 * @return 有效的查询条件
	 */
	public static BusinessSearchCondition validConditions(Map<String, Object> params, List<String> validConditionsName) {
		// Looks up each listed name in params and drops names that are absent or hold unusable
		// values. Example: params {a:"x", b:" "} with names [a, b] keeps only a.
		if (validConditionsName == null || params == null) {
			throw new IllegalArgumentException();
		}
		BusinessSearchCondition result = new BusinessSearchCondition();
		for (String validName : validConditionsName) {
			// ConditionEntry is an inner class, so each entry must be created through an outer
			// instance.
			ConditionEntry entry = result.new ConditionEntry(validName, params.get(validName));
			result.setCondition(entry);
		}
		return result;
	}
	
	/**
	 * A null name is ignored and a null type becomes EQUAL. A value that fails validate leaves any
	 * existing entry under that name in place rather than removing it.
	 */
	public void setCondition(String name, Object value, QueryType queryType) {
		if (queryType == null) {
			queryType = EQUAL;
		}
		if (name != null) {
			ConditionEntry entry = new ConditionEntry(name, value, queryType);
			if (validate(entry)) {
				conditions.put(name, entry);
			}
		}
	}
	
	public void setCondition(String name, Object value) {
		setCondition(name, value, EQUAL);
	}
	
	/**
	 * Stores a new entry built from the given entry's fields, not the given object itself.
	 */
	public void setCondition(ConditionEntry entry) {
		if (entry != null) {
			setCondition(entry.name, entry.value, entry.queryType);
		}
	}
	
	/**
	 * Changes only names already present and keeps their type. The new value still goes through
	 * validate, so setting "" keeps the old value.
	 */
	public void setConditionValue(String name, Object value) {
		ConditionEntry entry = getCondition(name);
		if (entry != null) {
			ConditionEntry newEntry = new ConditionEntry(name, value, entry.queryType);
			setCondition(newEntry);
		}
	}
	
	public ConditionEntry getCondition(String name) {
		return conditions.get(name);
	}
	
	/**
	 * Stored values are never null, so null here means the name has no condition.
	 */
	public Object get(String name) {
		
		ConditionEntry conditionEntry = conditions.get(name);
		
		if (conditionEntry == null) {
			return null;	
		} else {
			return conditionEntry.getValue();
		}
		
	}
	
	/**
	 * Keeps the stored value and replaces only the type; a null type becomes EQUAL in
	 * setCondition.
	 */
	public void setConditionQueryType(String name, QueryType type) {
		ConditionEntry entry = getCondition(name);
		if (entry != null) {
			ConditionEntry newEntry = new ConditionEntry(name, entry.value, type);
			setCondition(newEntry);
		}
	}
	
	/**
	 * Rejects a null value, a String that is blank after trim, an empty array or Collection, or a
	 * Short equal to -1, and only then a null name. The String test matches the exact class
	 * String. Only Short is checked for -1, so an Integer -1 passes.
	 */
	private static boolean validate(ConditionEntry result) {
		if (result == null) {
			return false;
		}
		if (result.getValue() == null) {
			return false;
		}
		if (result.getValue().getClass() == String.class && ((String)result.getValue()).trim().length() == 0) {
			return false;
		}
		if (result.getValue().getClass().isArray()) {
			if (Array.getLength(result.getValue()) == 0) {
				return false;
			}
		} else if (result.getValue() instanceof Collection) {
			if (((Collection)result.getValue()).isEmpty()) {
				return false;
			}
		} else if (result.getValue() instanceof Short) {
			if (((Short)result.getValue()).shortValue() == (short)-1) {
				return false;
			}
		}
		if (result.getName() == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Entries created with the public two-argument constructor always get EQUAL; other types come
	 * through setCondition or setQueryType.
	 */
	public class ConditionEntry {
		private String name;
		private Object value;
		private QueryType queryType;

		public ConditionEntry(String name, Object value) {
			this(name, value, EQUAL);
		}
		
		private ConditionEntry(String name, Object value, QueryType queryType) {
			this.name = name;
			this.value = value;
			this.queryType = queryType;
		}
		
		private ConditionEntry(ConditionEntry entry) {
			this.name = entry.name;
			this.value = entry.value;
			this.queryType = entry.queryType;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public QueryType getQueryType() {
			return queryType;
		}
		
		public void setQueryType(QueryType queryType) {
			this.queryType = queryType;
		}
		
		
		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		@Override 
		public String toString(){
			StringBuffer buffer= new StringBuffer(); 
			buffer.append(" [");
			buffer.append(" name: "+ name);
			// Prints the numeric type code, not the SQL token.
			buffer.append(" queryType: "+ queryType.queryType);
			buffer.append(" value: "+ value);
			buffer.append(" ]");
			return buffer.toString();		
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else {
				if (obj instanceof ConditionEntry) {
					ConditionEntry anotherObj = (ConditionEntry) obj;
					// Compares the query type by reference, which matches the shared constants.
					// Both name and value must be non-null here.
					if (name.equals(anotherObj.name) &&
							value.equals(anotherObj.value) &&
							queryType == anotherObj.queryType) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		}

		@Override
		public int hashCode() {
			// Combines the three hashes with bitwise AND, so equal entries always get equal
			// hashes.
			return name.hashCode() & value.hashCode() & queryType.hashCode();
		}
	}
	
	/**
	 * The base class keeps no query id: the getter returns null and the setter discards its
	 * argument.
	 */
	public String getQueryId() {
		return null;
	}

	public void setQueryId(String id) {
	}
	
	/**
	 * The constructor is private, so the only instances are the constants below. Equality and
	 * hashing depend on the type code and the token.
	 */
	public static class QueryType {
		final int queryType;
		final String sqlToken;
		
		private QueryType(int type, String token) {
			queryType = type;
			sqlToken = token;
		}
		
		public String getSqlToken() {
			return sqlToken;
		}

		@Override
		public int hashCode() {
			return sqlToken.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj instanceof QueryType) {
				QueryType anotherObj = (QueryType) obj;
				if (this.queryType == anotherObj.queryType && this.sqlToken.equals(anotherObj.sqlToken)) {
					return true;
				}
			}
			return false;
		}
	}
	
	
	public static final QueryType EQUAL      = new QueryType(1, "=");
	public static final QueryType LESS       = new QueryType(2, "<");
	public static final QueryType GREAT      = new QueryType(3, ">");
	public static final QueryType LESS_EQUAL = new QueryType(4, "<=");
	public static final QueryType GREAT_EQUAL= new QueryType(5, ">=");
	public static final QueryType LIKE       = new QueryType(6, "LIKE");
	public static final QueryType NOT_EQUAL  = new QueryType(7, "!=");
	public static final QueryType IS_NULL    = new QueryType(8, "IS NULL");
	/**
	 * Shares code 8 with IS_NULL, but equals also compares the token, so the two are not equal.
	 */
	public static final QueryType IS_NOT_NULL= new QueryType(8, "IS NOT NULL");
	/**
	 * buildQueryCondition writes this type as "in (:name)" so that setQueryParam can bind a list.
	 */
	public static final QueryType IN         = new QueryType(9, "IN");

}
