package com.baidu.rigel.service.querybuilder.hql.model.query.criterion.inparam;

/**
 * A text value; it is bound converted to the type asked for.
 */
public class StringMarshaller extends com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam.StringMarshaller
		implements Marshaller {

	public StringMarshaller(String value) {
		super(value);
	}
}
