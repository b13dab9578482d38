/*
 * Wraps the request parameter map that criteria are rendered against, and hands the raw value of
 * one named parameter to MarshallerFactory to get its Marshaller.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query;

import com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam.Marshaller;
import com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam.MarshallerFactory;

import java.util.Map;

/**
 * The request parameters a query is built from.
 */
public class QueryContext {

	private Map params;

	public QueryContext(Map params) {
		this.params = params;
	}

	public Map getParams() {
		return params;
	}

	public Marshaller getMarshaller(String name) {
		// A name missing from the map passes null to the factory.
		return MarshallerFactory.createMarshaller(params.get(name));
	}
}
