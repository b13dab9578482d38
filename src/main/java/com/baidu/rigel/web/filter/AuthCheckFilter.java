/*
 * Servlet filter that lets a request through only if its path is excluded or matches a URL stored
 * in the session under USER_AUTHURL_SESSION. Any other request is redirected to the error page.
 * init must run first; it reads errorPagePath, a semicolon-separated excludePath list and an
 * optional context prefix. doFilter builds the path and matches it with UrlUtils.urlMatch. The
 * visitor from ThreadVisitor only appears in log lines.
 */
package com.baidu.rigel.web.filter;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.util.UrlUtils;

import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthCheckFilter implements Filter {

    private static Logger log = Logger.getLogger(AuthCheckFilter.class);
    
    /**
     * 不需要session中的authurl过滤的路径
     */
    private SortedSet<String> excludePath;
    private String context;
    
    
    private String errorPagePath;
    
    
    public void destroy() { 

    }

    /**
     * 在excludePath列表中的路径不过滤；
     * 其他路径需匹配session中的授权url，否则跳转到错误页
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
        // getSession() creates a session when none exists, so the attribute lookup below has a
        // session to read.
        HttpSession session = httpRequest.getSession();

        Visitor visitor = ThreadVisitor.getCurrentThreadUser();

        // Example: context "/app", servlet path "/user.action" and method=list give
        // "/app/user.action?method=list". Excluded and authorized patterns must match this form;
        // other query parameters are not included.
        String path = context+httpRequest.getServletPath();
        if(httpRequest.getParameter("method")!=null){
        	path = path + "?method="+httpRequest.getParameter("method");
        }
        // 不验证
        if(UrlUtils.urlMatch(excludePath, path)){
            chain.doFilter(request, response); 
            return;
        }
        
        // A missing attribute leaves canExecute false, so a session without authorized URLs is
        // redirected.
        SortedSet<String> urls = (SortedSet)session.getAttribute("USER_AUTHURL_SESSION");

        boolean canExecute = false;
        if(urls!=null){
            canExecute = UrlUtils.urlMatch(urls, path);
        }
        if( canExecute ){
            log.info("visitor "+visitor+" execute program in "+path);
            chain.doFilter(request, response); 
        }else{
            log.info("visitor "+visitor+" forbidden execute program in "+path);
            // The chain is not called here, so the target resource never runs.
            httpResponse.sendRedirect(errorPagePath);
        }
        
        return;
    }


    public void init(FilterConfig conf) throws ServletException {
        errorPagePath = conf.getInitParameter("errorPagePath");
        String excludePathv = conf.getInitParameter("excludePath");
        excludePath = new TreeSet<String>();
        if(excludePathv!=null){
            // Empty segments from doubled or trailing semicolons are skipped, and the TreeSet
            // drops duplicates.
            String paths[] = excludePathv.split(";");
            for(String p:paths){
                if(p!=null && p.length()>0){ 
                    excludePath.add(p);
                }
            }
        }
        
        context = conf.getInitParameter("context");
        // Without a context parameter the prefix is empty, and paths are just the servlet path.
        if(context==null){
            context = "";
        }
    }
}
