/*
 * Parses the value with Integer.valueOf; null or non-numeric text throws NumberFormatException.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

public class IntegerConverter implements Converter {
	public Object convert(Class type, String value) throws ConversionException {
		return Integer.valueOf(value);
	}
}
