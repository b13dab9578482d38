/*
 * OutputStreamResult that always reports the Excel MIME type as its content type.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.view;

public class XlsStreamResult extends OutputStreamResult {

	public static final String XLS_MIME_TYPE = "application/vnd.ms-excel";

	@Override
	public String getContentType() {
		return XLS_MIME_TYPE;
	}

}
