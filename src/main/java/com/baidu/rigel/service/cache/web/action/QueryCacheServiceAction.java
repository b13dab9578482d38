/*
 * Reads the cached String for the required id property into the data property, then returns
 * "success".
 */
package com.baidu.rigel.service.cache.web.action;

import org.springframework.util.Assert;

public class QueryCacheServiceAction extends BaseCacheServiceAction<String> {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -7983259390719172063L;

	public String execute() throws Exception {
		Assert.notNull(getId(), "property 'id' can not be null");
		String data = get(getId());
		setData(data);
		return "success";
	}


}
