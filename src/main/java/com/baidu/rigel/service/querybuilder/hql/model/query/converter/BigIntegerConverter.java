/*
 * Parses the string as a base-10 BigInteger and ignores the requested type; malformed text makes
 * the constructor throw NumberFormatException.
 */
package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

import java.math.BigInteger;

public class BigIntegerConverter implements Converter {

        public Object convert(Class type, String value)
            throws ConversionException
        {
            return new BigInteger(value);
        }


}
