/*
 * Contract that lets ResearchInterceptor read a page name and read and assign a cached query id.
 */
package com.baidu.rigel.sale.web.aware;

public interface ResearchAware {
	
	public void setQueryId(String queryId);

	public String getQueryId();
	
	public String getPageName();

}
