/*
 * Converter that returns the input string unchanged and ignores the target type.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

public class DefaultConverter implements Converter {
	public Object convert(Class type, String value) throws ConversionException {
		return value;
	}
}
