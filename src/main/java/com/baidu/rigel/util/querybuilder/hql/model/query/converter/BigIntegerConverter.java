/*
 * Converter that parses the string as a decimal BigInteger and ignores the requested type;
 * malformed text throws NumberFormatException.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

import java.math.BigInteger;

public class BigIntegerConverter implements Converter {
	
	public Object convert(Class type, String value) throws ConversionException {
		return new BigInteger(value);
	}

}
