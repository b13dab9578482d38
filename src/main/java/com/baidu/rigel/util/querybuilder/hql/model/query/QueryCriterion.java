package com.baidu.rigel.util.querybuilder.hql.model.query;

import java.util.Map;

/**
 * Supplies the query string, the count string and the query parameters.
 */
public interface QueryCriterion {

    /**
     * Matches the property name behind QueryParameterAware.getEncodedQueryParams.
     */
    static final String QUERY_PARAMS_KEY = "encodedQueryParams";

    String getQueryString();

    String getCountString();

    Map getQueryParams();

    String getQueryParamsAsString();

    Map getQueryParas();
}
