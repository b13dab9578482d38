/*
 * Decides, before an action runs, whether an action implementing RestatAware must recompute its
 * totals. It compares a token sent as a request parameter with the one kept in the session. A
 * match sets the flag false. Otherwise TokenHelper creates a new token, the token is placed in a
 * request attribute, and the flag is set true. The invocation then proceeds.
 */
package com.baidu.rigel.util.web.interceptor;

import com.baidu.rigel.util.web.aware.RestatAware;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.util.TokenHelper;

/**
 * 
 * com.baidu.rigel.util.web.interceptor
 * 
 * 用于判断一个action是否需要重新统计
 * 原理就是使用struts2的TokenHelper生成的token
 * 请求中的token和session中的token相同时,则不需要重新统计
 * 否则重新生成token,并需要重新统计
 *
 */
public class RestatInterceptor extends AbstractInterceptor {

    private final transient long serialVersionUID = -3226655247666853048L;

    private static Log log = LogFactory.getLog(RestatInterceptor.class);

    public static final String RESTAT_TOKEN_NAME = "RESTAT_TOKEN_NAME";

    public String intercept(ActionInvocation invocation) throws Exception {

        Object action = invocation.getAction();
        // Actions that do not implement RestatAware skip the token check and are invoked directly.
        if (action instanceof RestatAware) {

            HttpServletRequest request = ServletActionContext.getRequest();
            String token = request.getParameter(RESTAT_TOKEN_NAME);
            Map session = ActionContext.getContext().getSession();
            String sessionToken = (String) session.get(RESTAT_TOKEN_NAME);

            RestatAware aware = (RestatAware) action;
            // A missing parameter always falls to the else branch, so a request without a token
            // gets a new token and a recount.
            if (token!=null && token.equals(sessionToken)) {
                aware.setNeedRestatTotal(false);
            } else {
                token = TokenHelper.setToken(RESTAT_TOKEN_NAME);
                // A request attribute lets the view read the new token for the next request.
                ServletActionContext.getRequest().setAttribute(RESTAT_TOKEN_NAME, token);
                aware.setNeedRestatTotal(true);
            }
        }
        // The flag is set before invoke so the action already sees it when it runs.
        String result = invocation.invoke();
        return result;
    }
}
