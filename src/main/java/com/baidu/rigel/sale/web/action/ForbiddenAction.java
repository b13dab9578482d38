/*
 * Struts action that does nothing but return the success result.
 */
package com.baidu.rigel.sale.web.action;

import com.baidu.rigel.util.web.BaseActionSupport;

public class ForbiddenAction extends BaseActionSupport {
	
	public String execute() throws Exception {
		return "success";
	}
}
