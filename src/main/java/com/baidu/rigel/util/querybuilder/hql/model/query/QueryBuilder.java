package com.baidu.rigel.util.querybuilder.hql.model.query;

import com.baidu.rigel.util.ConditionUtils;
import com.baidu.rigel.util.querybuilder.hql.model.query.criterion.Criterion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.web.util.UriComponentsBuilder;

/**
 * A query of a from part and a where criterion built from the request parameters. While the
 * criterion renders, it binds its values here as named parameters.
 */
public class QueryBuilder implements QueryCriterion {

	private String from;

	private Criterion criterion;

	private QueryContext context;

	private Map params = new HashMap();

	public QueryBuilder(String from, Criterion criterion, QueryContext context) {
		this.from = from;
		this.criterion = criterion;
		this.context = context;
	}

	public QueryContext getContext() {
		return context;
	}

	/**
	 * Keeps the value under a new parameter name and returns its placeholder, e.g. ":p0".
	 */
	public String bind(Object value) {
		String name = "p" + params.size();
		params.put(name, value);
		return ":" + name;
	}

	public String getQueryString() {
		params.clear();
		String where = criterion.toHqlString(this);
		return where.length() == 0 ? from : from + " where " + where;
	}

	public String getCountString() {
		return ConditionUtils.getCntSQL(getQueryString(), null);
	}

	public Map getQueryParams() {
		getQueryString();
		return params;
	}

	/**
	 * The request parameters again as an encoded query string.
	 */
	public String getQueryParamsAsString() {
		UriComponentsBuilder query = UriComponentsBuilder.newInstance();
		for (Iterator it = context.getParams().entrySet().iterator(); it.hasNext();) {
			Map.Entry param = (Map.Entry) it.next();
			Object value = param.getValue();
			query.queryParam((String) param.getKey(), value instanceof Object[] ? (Object[]) value : new Object[] { value });
		}
		return query.build().encode().getQuery();
	}

	public Map getQueryParas() {
		return context.getParams();
	}
}
