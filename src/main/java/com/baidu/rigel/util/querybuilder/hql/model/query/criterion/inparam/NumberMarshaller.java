package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

/**
 * A number; it is bound converted to the type asked for.
 */
public class NumberMarshaller extends StringMarshaller {

	public NumberMarshaller(Object value) {
		super(value.toString());
	}
}
