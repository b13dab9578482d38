package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

/**
 * A value that cannot be turned into the wanted type.
 */
public class ConversionException extends RuntimeException {

	public ConversionException(String message) {
		super(message);
	}
}
