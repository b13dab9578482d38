/*
 * Servlet filter that lets a request through only when its path matches an excluded pattern or one
 * of the authorized URLs in the user's session, and otherwise redirects to the configured error
 * page. The path is the configured context plus the servlet path, with "?method=" and the method
 * parameter added when present. The session is found by the id that ThreadLocalInfo holds for the
 * current thread, and a missing id throws ServletException. Setters fill the configuration, and
 * doInit splits the exclude string into the pattern set used by every request.
 */
package com.baidu.rigel.platform.web.filter;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.util.UrlUtils;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AuthCheckFilter extends JndiSupportFilter {

    private static Logger log = Logger.getLogger(AuthCheckFilter.class);

    /**
     * Parsed exclude patterns, rebuilt by doInit from excludePath.
     */
    private SortedSet<String> excludePathv;

    /**
     * Raw semicolon-separated exclude patterns from configuration.
     */
    private String excludePath;

    private String context;

    private String errorPagePath;

    // the session key of the auth URLs this check reads (web.xml: the user center's or the rights centre's)
    private String authUrlKey = "USER_AUTHURL_SESSION";

    @Override
    public void destroy() {

    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        // Context "/app", servlet path "/user.do" and method=list give "/app/user.do?method=list";
        // other query parameters are left out.
        String path = this.context + httpRequest.getServletPath();
        if (httpRequest.getParameter("method") != null) {
            path = path + "?method=" + httpRequest.getParameter("method");
        }
        // Excluded paths skip the session lookup and the URL check entirely.
        if (UrlUtils.urlMatch(this.excludePathv, path)) {
            chain.doFilter(request, response);
            return;
        }

        String sessionId = ThreadLocalInfo.getThreadUuid();
        if (sessionId == null) {
            throw new ServletException("could not create session, ucid is null maybe not config CasFilter correctly");
        }
        Session session = ExtMapSessionFactory.getMySession(sessionId);

        // A missing attribute leaves canExecute false, so the request is redirected.
        SortedSet<String> urls = (SortedSet<String>) session.getAttribute(this.authUrlKey);
        boolean canExecute = false;

        if (urls != null) {
            // 授权url按前缀匹配
            SortedSet<String> dirtySet = new TreeSet<String>();
            // Builds a copy so the session's set is not changed; "/app/user.do" becomes
            // "/app/user.do*", which can match "/app/user.do?method=list".
            for (String url : urls) {
                dirtySet.add(url + "*");
            }
            canExecute = UrlUtils.urlMatch(dirtySet, path);
        }

        if (canExecute) {
            log.info("visitor " + visitor + " execute program in " + path);
            chain.doFilter(request, response);
        } else {
            log.info("visitor " + visitor + " forbidden execute program in " + path);
            // The request is redirected to the configured error page and the chain is not
            // continued.
            httpResponse.sendRedirect(this.errorPagePath);
        }
    }

    @Override
    public void doInit(FilterConfig conf) throws ServletException {
        // The set is always created, so it is empty when no excludePath was set; empty pieces such
        // as the middle one in "a;;b" are skipped.
        this.excludePathv = new TreeSet<String>();
        if (this.excludePath != null) {
            String paths[] = this.excludePath.split(";");
            for (String p : paths) {
                if (p != null && p.length() > 0) {
                    this.excludePathv.add(p);
                }
            }
        }
    }

    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }

    public void setErrorPagePath(String errorPagePath) {
        this.errorPagePath = errorPagePath;
    }

    public void setAuthUrlKey(String authUrlKey) {
        this.authUrlKey = authUrlKey;
    }

    public void setContext(String cx) {
        this.context = cx;
        // A null context becomes "", so paths are not prefixed with the text "null".
        if (this.context == null) {
            this.context = "";
        }
    }
}
