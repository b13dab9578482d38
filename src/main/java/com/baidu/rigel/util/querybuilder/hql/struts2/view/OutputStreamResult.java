/*
 * Streams an action's own output as the response: execute sets the content type, adds an
 * attachment header for export actions, then passes the response stream to the action's render and
 * flushes it.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.view;

import com.baidu.rigel.util.querybuilder.hql.struts2.action.OutputStreamAction;
import com.baidu.rigel.util.querybuilder.hql.struts2.action.OutputStreamExportAction;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.Result;

import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * Lets the OutputStreamAction write the response body; an export action's name becomes the
 * attachment's file name.
 */
public class OutputStreamResult implements Result {

	public String getContentType() {
		return "application/octet-stream";
	}

	public void execute(ActionInvocation invocation) throws Exception {
		// Throws ClassCastException when the action is not an OutputStreamAction.
		OutputStreamAction action = (OutputStreamAction) invocation.getAction();
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType(getContentType());
		if (action instanceof OutputStreamExportAction) {
			// URLEncoder turns spaces into '+', so "my report.xls" is sent as "my+report.xls".
			String name = URLEncoder.encode(((OutputStreamExportAction) action).getExportName(), "UTF-8");
			response.setHeader("Content-Disposition", "attachment;Filename=" + name);
		}
		OutputStream os = response.getOutputStream();
		action.render(os);
		// The stream is flushed but not closed here.
		os.flush();
	}
}
