package com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam;

/**
 * Marshalling between physical Java values (used when setting query parameters)
 * and the string representation used to persist the filter criteria. This class
 * isolates such marshalling from the specific type of filter, which branches
 * instead on the combination of filter type and data type (i.e. String,
 * Integer, time, etc).
 * 
 */
public interface Marshaller {
	
	/**
	 * When this is false there is nothing to bind; the null marshaller always returns false here.
	 */
	boolean hasValues();
	
	String stringValue();
	
	Object getNamedQueryParamValue(Class type);
}
