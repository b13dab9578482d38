package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

import org.apache.commons.lang.StringUtils;

public class DateConverter implements Converter{

	/**
	 * Date parsing is not performed; this always yields null.
	 */
	public Object convert(Class type, String value) throws ConversionException {
		// Null, empty or whitespace-only input returns null before the length is read.
		if(StringUtils.isBlank(value)){
			return null;
		}
		int valueLength = value.length();
		String pattern = "";
		return null;
	}
}
