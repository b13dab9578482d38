/*
 * Before the rest of the chain runs, this gives the UcHelper of any BaseActionSupport action the
 * current session map, so the helper can use the session while the action executes. Other actions
 * pass straight through.
 */
package com.baidu.rigel.sale.web.interceptor;

import com.baidu.rigel.util.web.BaseActionSupport;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

/**
 * 为 Action 的 UcHelper 设置会话
 */
public class UserCenterHelperInterceptor extends AbstractInterceptor {

	private static final transient long serialVersionUID = -3226655247666853060L;
	
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		
		Object action = invocation.getAction();

		if (action instanceof BaseActionSupport) {
			BaseActionSupport ba = (BaseActionSupport) action;
			
			ba.getUcHelper().setSession(ActionContext.getContext().getSession());						
		}
		
		String result = invocation.invoke();
		
		return result;
	}

}
