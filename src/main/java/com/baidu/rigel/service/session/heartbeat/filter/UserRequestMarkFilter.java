/*
 * Stamps the current time into the HTTP session, under the key that BlankAction reads, for each
 * request whose servlet path is not excluded, and then always passes the request on down the
 * chain. init builds the excluded set from the comma-separated excludeUrls parameter, doFilter
 * consults it through isExcludeUri, and destroy empties it.
 */
package com.baidu.rigel.service.session.heartbeat.filter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**  
 * ClassName:UserRequestMarkFilter <br/>  
 * Description:在session中记录用户最后请求时间，配置中排除的URL不记录
 */
public class UserRequestMarkFilter implements Filter {

    private static final String SESSION_EXTEND_MARK = "session_extend_mark";
    
    private String excludeUrls;
    private Set<String> excludeUrlSet;

    @Override
    public void destroy() {
        if (excludeUrlSet != null) {
            excludeUrlSet.clear();
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // The servlet path leaves out the context path and query string, so excluded entries must
        // be written in that form.
        String uri = httpRequest.getServletPath();

        if (!this.isExcludeUri(uri)) {
            // getSession() creates a session when the request has none, so every non-excluded
            // request leaves one behind.
            HttpSession session = httpRequest.getSession();
            session.setAttribute(SESSION_EXTEND_MARK, new Date());
        }
        chain.doFilter(request, response);
    }

    /**  
     * isExcludeUri:判断URI是否在配置的排除列表中. 
     * @param uri
     * @return true 不需要记录  
     */
    private boolean isExcludeUri(String uri) {
        // A missing or blank excludeUrls parameter leaves the set null, which means every path is
        // marked.
        if (null == excludeUrlSet) {
            return false;
        }
        return excludeUrlSet.contains(uri);
    }

    @Override
    public void init(FilterConfig config) throws ServletException {
         excludeUrls = config.getInitParameter("excludeUrls");
         if (null != excludeUrls && 0 < excludeUrls.trim().length()) {
             // Entries are not trimmed, so "/a, /b" stores " /b", which never equals a servlet
             // path; matching is exact and case-sensitive.
             String[] urls = excludeUrls.split(",");
             excludeUrlSet = new HashSet<String>(Arrays.asList(urls));
         }
    }

}
