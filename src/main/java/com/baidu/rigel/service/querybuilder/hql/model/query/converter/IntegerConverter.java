/*
 * Parses the string with Integer.valueOf and ignores the type; malformed or out-of-range text
 * throws NumberFormatException.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

public class IntegerConverter implements Converter {

	public Object convert(Class type, String value) throws ConversionException {
		return Integer.valueOf(value);
	}

}
