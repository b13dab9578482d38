package com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam;

/**
 * Implementation of the Marshaller interface that provides a default
 * handler for the case of null values.
 * 
 */
public class NullValueMarshaller implements Marshaller {

    /**
     * This class holds no state, which lets the factory share one instance. Every accessor returns
     * null or false.
     */
    @Override
	public Object getNamedQueryParamValue(Class type) {
        return null;
    }

    @Override
    public boolean hasValues() {
        return false;
    }

    @Override
    public String stringValue() {
        return null;
    }

    @Override
    public String toString() {
        return("NullValueMarshaller");
    }

}
