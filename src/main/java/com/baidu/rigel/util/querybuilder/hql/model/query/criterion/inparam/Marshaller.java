/*
 * Exposes whether a parameter has values, its string form, and its named-query value.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

public interface Marshaller {
    boolean hasValues();
    String stringValue();
    
    Object getNamedQueryParamValue(Class predicateFactoryClass);
}
