/*
 * Parses the value with Long.valueOf; null or non-numeric text throws NumberFormatException.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

public class LongConverter implements Converter {
	public Object convert(Class type, String value) throws ConversionException {
		return Long.valueOf(value);
	}
}
