package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

import org.apache.commons.lang.StringUtils;

/**
 * Several values, such as a request parameter's; they are bound as a list, each converted to the
 * type asked for.
 */
public class ArrayMarshaller implements Marshaller {

	private Object[] values;

	public ArrayMarshaller(Object value) {
		this.values = (Object[]) value;
	}

	public boolean hasValues() {
		for (Object value : values) {
			if (MarshallerFactory.createMarshaller(value).hasValues()) {
				return true;
			}
		}
		return false;
	}

	public String stringValue() {
		return StringUtils.join(values, ",");
	}

	public Object getNamedQueryParamValue(Class type) {
		Object[] result = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = MarshallerFactory.createMarshaller(values[i]).getNamedQueryParamValue(type);
		}
		return result;
	}
}
