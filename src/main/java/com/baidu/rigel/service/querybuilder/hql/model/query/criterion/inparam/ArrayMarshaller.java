package com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam;

/**
 * Several values, such as a request parameter's; they are bound as a list, each converted to the
 * type asked for.
 */
public class ArrayMarshaller extends com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam.ArrayMarshaller
		implements Marshaller {

	public ArrayMarshaller(Object value) {
		super(value);
	}
}
