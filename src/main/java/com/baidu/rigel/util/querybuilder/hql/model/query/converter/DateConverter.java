/*
 * Converter for dates; a null, empty or whitespace-only value yields null at once through
 * StringUtils.isBlank.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.converter;

import org.apache.commons.lang.StringUtils;

public class DateConverter implements Converter {
	public Object convert(Class type, String value) throws ConversionException {
		if (StringUtils.isBlank(value)) {
			return null;
		}

		value.length();
		String pattern = "";

		return null;
	}
}
