package com.baidu.rigel.service.fileexport.interceptor;

import java.util.Map;

/**
 * Implemented by actions that take query parameters and give them back encoded.
 */
public interface QueryParameterAware {

    /**
     * Set query parameters
     * 
     * @param params
     *            query parts including parameters
     */
    void setQueryParameters(Map params);

    /**
     * Get encoded query parameters
     * 
     * @return encoded query parameters
     */
    String getEncodedQueryParams();
}
