/*
 * Holds one text value for a query parameter and converts it on demand: hasValues reports whether
 * the text is non-blank, and getNamedQueryParamValue picks a converter from a shared class-keyed
 * table, using a new DefaultConverter for any type without an entry.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

import com.baidu.rigel.util.querybuilder.hql.model.query.converter.BigIntegerConverter;
import com.baidu.rigel.util.querybuilder.hql.model.query.converter.Converter;
import com.baidu.rigel.util.querybuilder.hql.model.query.converter.DefaultConverter;
import com.baidu.rigel.util.querybuilder.hql.model.query.converter.IntegerConverter;
import com.baidu.rigel.util.querybuilder.hql.model.query.converter.LongConverter;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A text value; it is bound converted to the type asked for.
 */
public class StringMarshaller implements Marshaller {

	/**
	 * Filled once in the static block and only read afterwards.
	 */
	private static final Map<Class, Converter> CONVERTERS = new HashMap<Class, Converter>();

	static {
		CONVERTERS.put(Long.class, new LongConverter());
		CONVERTERS.put(Integer.class, new IntegerConverter());
		CONVERTERS.put(BigInteger.class, new BigIntegerConverter());
	}

	private String value;

	public StringMarshaller(String value) {
		this.value = value;
	}

	public boolean hasValues() {
		return StringUtils.isNotBlank(value);
	}

	public String stringValue() {
		return value;
	}

	public Object getNamedQueryParamValue(Class type) {
		Converter converter = CONVERTERS.get(type);
		// The lookup is by exact Class, so long.class or int.class finds no entry and goes to
		// DefaultConverter.
		return (converter == null ? new DefaultConverter() : converter).convert(type, value);
	}
}
