/*
 * Turns search conditions into Hibernate query text and parameters. buildQueryCondition appends a
 * clause for each mapped condition that is present, and either setQueryParam then binds every
 * named parameter of the created Query from a condition set or a Map. getCntSQL derives a count
 * query from a select, and intersection finds the shared ids of two lists.
 */
package com.baidu.rigel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 *
 * 简单的QL语句工具：暂时只能处理形如
 * select max() from xxx where xxx=:parame (group by ...) (having 引用select 字段)
 * (order by 引用select 字段)
 * 的语句
 */
public class ConditionUtils {

	/**
	 * Keeps everything from the first "from" up to the last "order by". Example: "select a from T
	 * t where x=:x order by a" with blank countFields gives "select count(*) from T t where x=:x
	 * ".
	 */
	public static final String getCntSQL(String ql,String countFields) {
		if (ql == null || ql.length() == 0) {
			String error = "the parameter{ql} cannot be null";
			throw new IllegalArgumentException(error);
			
		}
		String lowerHql = ql.toLowerCase();
		int fromIndex = lowerHql.indexOf("from");
		if (fromIndex < 0) {
			String error = "the parameter{ql} must contain 'from' ";
			throw new IllegalArgumentException(error);
		}
			
		// The order by clause is dropped for the count query. Using lastIndexOf means only the
		// final "order by" counts, and an index of 0 is treated as absent.
		int orderIndex = lowerHql.lastIndexOf("order by");
		String query = orderIndex > 0 ? ql.substring(fromIndex, orderIndex) : ql.substring(fromIndex);
		
		if(org.apache.commons.lang.StringUtils.isBlank(countFields))
			return "select count(*) " + query;
		else 
			return "select count( " + countFields + " ) " + query;
	}
	
	/**
	 * Object arrays and Collections are bound as lists, which suits IN clauses; anything else is
	 * bound as a single value. A parameter with no stored condition is bound to null.
	 */
	public static final void setQueryParam(Query query,BusinessSearchCondition searchValue) {
		String[] param = query.getNamedParameters();
		for (int i = 0; i < param.length; i++) {
			Object value = searchValue.get(param[i]);
			// Primitive arrays such as long[] are not Object[], so they fall through to
			// setParameter.
			if (value instanceof Object[])
				query.setParameterList(param[i], (Object[])searchValue.get(param[i]));
			else if (value instanceof Collection) 
				query.setParameterList(param[i], (Collection)searchValue.get(param[i]));
			else 	
				query.setParameter(param[i], searchValue.get(param[i]));
		}
	}
	
	/**
	 * Same binding rules as above, with values taken from a plain Map by parameter name.
	 */
	public static final void setQueryParam(Query query,Map searchValue) {
		String[] param = query.getNamedParameters();
		for (int i = 0; i < param.length; i++) {
			Object value = searchValue.get(param[i]);
			if (value instanceof Object[])
				query.setParameterList(param[i], (Object[])searchValue.get(param[i]));
			else if (value instanceof Collection) 
				query.setParameterList(param[i], (Collection)searchValue.get(param[i]));
			else 	
				query.setParameter(param[i], searchValue.get(param[i]));
		}
	}
	
	
	/**
	 * Each clause starts with " and ", so sql must already hold a where clause. Example: EQUAL,
	 * name "s", field "t.s" appends " and t.s = :s".
	 */
	public static final void buildQueryCondition(StringBuffer sql, BusinessSearchCondition businessCondition, Map<String,String> paramMap){
		// Only names in paramMap that also have a stored condition add a clause. Clauses follow
		// paramMap's iteration order.
		for(Map.Entry<String, String> param : paramMap.entrySet()){
			
			String searchName = param.getKey();
			String searchField = param.getValue();
		
			BusinessSearchCondition.ConditionEntry conditionEntry = businessCondition.getCondition(searchName);
			
			if(conditionEntry != null){
				// IN needs parentheses around the parameter so that a list bound by setQueryParam
				// expands correctly.
				if(conditionEntry.getQueryType().equals(BusinessSearchCondition.IN)) {
					sql.append(" and ").append(searchField).append(
							" in (:").append(searchName).append(")");
				} else {
					sql.append(" and ").append(searchField).append(" ").append(
							conditionEntry.getQueryType().getSqlToken())
							.append(" :").append(searchName);
				}
			}	
					
		}
	}
	
	/** 返回id集合的交集
	 * @param set1
	 * @param set2
	 * @return 如果参数有null，则返回empty set
	 */
	public static List<Long> intersection(List<Long> set1, List<Long> set2) {

		// Null or empty input on either side returns a new empty list, never null.
		if (set1 == null || set1.isEmpty()) {
			return new ArrayList<Long>();
		}

		if (set2 == null || set2.isEmpty()) {
			return new ArrayList<Long>();
		}

		List<Long> result = new ArrayList<Long>();
		// Keeps set1's order and adds one element for each matching pair, so [1,1] with [1] gives
		// [1,1]. Comparing longValue avoids comparing Long objects by reference.
		for (Long id : set1) {
			for (Long id2 : set2) {
				if (id.longValue() == id2.longValue()) {
					result.add(id);
				}
			}
		}

		return result;

	}

	
}
