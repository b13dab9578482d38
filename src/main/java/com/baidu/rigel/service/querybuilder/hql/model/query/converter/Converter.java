package com.baidu.rigel.service.querybuilder.hql.model.query.converter;

/**
 * Convert type of a String to another java type.
 */
public interface Converter {
	
	/**
     * Convert the specified input object into an output object of the
     * specified type.
     *
     * @param type Data type to which this value should be converted
     * @param value The input value to be converted
     *
     * @exception ConversionException if conversion cannot be performed
     *  successfully
     */
    Object convert(Class type, String value) throws ConversionException;
}
