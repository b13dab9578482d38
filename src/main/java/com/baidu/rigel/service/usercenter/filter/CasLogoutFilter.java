/*
 * Ends a user's session: it empties the current session held by ExtMapSessionFactory and redirects
 * the browser to the configured logout URL.
 */
package com.baidu.rigel.service.usercenter.filter;

import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登出filter, 清除会话内容后跳转到登出URL. It runs after CasFilter.
 * 
 */
public class CasLogoutFilter extends JndiSupportFilter {

    /**
     * 执行登出操作后，应该跳转到的URL
     */
    private String logOutUrl;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        // The casts assume an HTTP request; any other request type throws ClassCastException here.
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        // 先获取到session,然后将其删除. The user is the one whose ticket CasFilter checked before.
        Session session = ExtMapSessionFactory.getMySession();
        // With no current session nothing is cleared, but the redirect still happens.
        if (session != null) {
            session.removeAll();
        }

        // The chain is never continued, so later filters and the requested resource are not
        // reached for requests this filter handles.
        httpResponse.sendRedirect(logOutUrl);
    }

    /**
     * Setting method (called by container).
     * 
     * @param logOutUrl
     */
    public void setLogOutUrl(String logOutUrl) {
        this.logOutUrl = logOutUrl;
    }

}
