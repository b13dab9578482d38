/*
 * Lets an action receive the query parameter map and return the parameters in encoded form.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.interceptor;

import java.util.Map;

public interface QueryParameterAware {

	public void setQueryParameters(Map params);
	
	public String getEncodedQueryParams();
	
}
