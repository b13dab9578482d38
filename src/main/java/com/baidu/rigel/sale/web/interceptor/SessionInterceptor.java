/*
 * Interceptor that runs only the action through invokeActionOnly, so this call does not execute
 * the result, and then returns the action's result code up the chain.
 */
package com.baidu.rigel.sale.web.interceptor;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 从session中取 ，信息的拦截器.
 */
public class SessionInterceptor extends AbstractInterceptor {

	private static final transient long serialVersionUID = -3226655247666853060L;
	
	private static Log log = LogFactory.getLog(SessionInterceptor.class);
	/**
	 * 获取 属性，与写入 session 的时机
	 * 
	 */
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		
		invocation.getAction();

		//只执行 Action，不执行结果
		String result = invocation.invokeActionOnly();
		
		ActionContext.getContext().getSession();

		return result;
	}

}
