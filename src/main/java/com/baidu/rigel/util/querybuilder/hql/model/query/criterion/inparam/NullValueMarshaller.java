/*
 * Marshaller for a null parameter: it reports no values and returns null for both its string form
 * and its named-parameter value.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

public class NullValueMarshaller implements Marshaller{
	

	public Object getNamedQueryParamValue(Class predicateFactoryClass) {
		return null;
	}
	
	public boolean hasValues() {
		return false;
	}

	public String stringValue() {
		return null;
	}

	public String toString() {
		return "NullValueMarshaller";
	}
	
	
}
