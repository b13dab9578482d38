package com.baidu.rigel.util.querybuilder.hql.struts2.view;

import org.apache.struts2.views.freemarker.FreemarkerResult;

/**
 * Sets the content type to text/xml.
 */
public class XmlFreemarkerResult extends FreemarkerResult {

	/**
	 * Always returns plain "text/xml", with no charset parameter added here.
	 */
	public String getContentType() {
		return "text/xml";
	}
}
