/*
 * Chooses a Marshaller for a query parameter value by its runtime type. The checks run in order:
 * null, String, Object[], Collection, then Number. Every null value gets the same shared
 * NullValueMarshaller instance.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

import com.baidu.rigel.util.querybuilder.hql.model.query.converter.ConversionException;

import java.util.Collection;

public class MarshallerFactory {
	private static final Marshaller NULL_VALUE_MARSHALLER = new NullValueMarshaller();
	
	public static Marshaller createMarshaller(Object value) {
		if (value == null) {
			return NULL_VALUE_MARSHALLER;
		} else if (value instanceof String) {
			return new StringMarshaller((String) value);
		} else if (value instanceof Object[]) {
			return new ArrayMarshaller(value);
		} else if (value instanceof Collection) {
			return new CollectionMarshaller(value);
		} else if (value instanceof Number) {
			return new NumberMarshaller(value);
		} 
		// Any other type, such as a Date or Boolean, ends here with a ConversionException; it is
		// unchecked, since this method declares no throws clause.
		throw new ConversionException("Marshaller doesn't support " + value);
	}
}
