/*
 * Before a Struts action runs, this attaches to the action's UserCenterHelper the session found
 * for the current thread's uuid, then continues the invocation chain and returns its result. It
 * depends on ThreadLocalInfo's uuid having been set earlier on the same thread. If the uuid is
 * missing for a BaseActionSupport action, it throws instead of invoking. Actions of other types
 * pass straight through.
 */
package com.baidu.rigel.service.usercenter.interceptor;

import com.baidu.rigel.platform.web.BaseActionSupport;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import org.apache.struts2.ServletActionContext;

/**
 * 为Action的UserCenterHelper设置当前线程对应的session.
 */
public class UserCenterHelperInterceptor extends AbstractInterceptor {
    
    /**
     * 类的serial id.
     */
    private static final transient long serialVersionUID = -3226655247666853060L;

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {
        ServletActionContext.getRequest();
        ServletActionContext.getResponse();
        
        // session可能是单点重定向时在CasFilter创建服务端session，也可能是操作期间由于session过期在这里创建
        Object action = invocation.getAction();
        if (action instanceof BaseActionSupport) {
            BaseActionSupport ba = (BaseActionSupport)action;
            // The uuid must have been set earlier on this thread; a null here stops the request
            // before any session lookup.
            String sessionId = ThreadLocalInfo.getThreadUuid();
            if (sessionId == null) {
               throw new Exception("could not create session, ucid is null maybe not config CasFilter correctly");
            }
            // Replaces whatever session the helper held before, so helper reads inside this action
            // see the session for this request's uuid.
            ba.getUcHelper().setSession(ExtMapSessionFactory.getMySession(sessionId));
        } 
        // Runs the remaining interceptors and the action; their result code is returned unchanged.
        String result = invocation.invoke();
        return result;
    }
}
