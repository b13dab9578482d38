/*
 * Picks a Marshaller for a query parameter value by its runtime type. Null shares one
 * NullValueMarshaller instance, while strings, object arrays, collections and numbers each get a
 * new wrapper. Any other type, such as a Date, raises ConversionException.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam;

import com.baidu.rigel.service.querybuilder.hql.model.query.converter.ConversionException;

import java.util.Collection;

public class MarshallerFactory {

    /**
     * Singleton <code>Marshaller</code> object that handles the
     * case that a parameter is <tt>null</tt>.
     */
    private static final Marshaller NULL_VALUE_MARSHALLER = new NullValueMarshaller();
    
	public static Marshaller createMarshaller(Object value) {
        if (value == null) {
            return NULL_VALUE_MARSHALLER;
        }
		if (value instanceof String) {
			return new StringMarshaller((String) value);
		}

        // Object[] matches arrays of reference types such as String[] or Integer[]. A primitive
        // array such as int[] is not an Object[], Collection or Number, so it reaches the
        // exception.
        if (value instanceof Object[]) {
			return new ArrayMarshaller(value);
		}

        if (value instanceof Collection) {
			return new CollectionMarshaller(value);
		}
		
		if (value instanceof Number) {
			return new NumberMarshaller(value);
		}
		
		throw new ConversionException("Marshaller doesn't support " + value);
	}
}
