package com.baidu.rigel.util.querybuilder.hql.struts2.action;

import java.io.OutputStream;

/**
 * 面向于输出 Stream 的 Action 
 */
public interface OutputStreamAction {
	
	/**
	 * Writes the whole response body to out, and any exception propagates to the caller.
	 */
	void render(OutputStream out) throws Exception;
	
}
