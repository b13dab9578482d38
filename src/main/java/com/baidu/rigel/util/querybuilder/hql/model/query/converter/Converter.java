/*
 * Turns a request string into an object for the given target type.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

public interface Converter {
	Object convert(Class type, String value) throws ConversionException;
}
