/*
 * Returns the input string unchanged, whatever target type is requested, including null.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

public class DefaultConverter implements Converter {

	public Object convert(Class type, String value) throws ConversionException {
		return value;
	}

}
