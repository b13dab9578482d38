package com.baidu.rigel.util.querybuilder.hql.model.query.criterion.inparam;

import java.util.Collection;

/**
 * A collection of values, bound as a list like an array.
 */
public class CollectionMarshaller extends ArrayMarshaller {

	public CollectionMarshaller(Object value) {
		super(((Collection) value).toArray());
	}
}
