/*
 * Servlet filter that lets a request through only when its HTTP session holds a CAS record and a
 * logged-in user with the same ucid. `init` reads the filter parameters and fetches the `UserMgr`
 * bean from the Spring web application context, so it must run before any `doFilter` call.
 * `doFilter` builds a path key and passes excluded paths straight on. Otherwise it redirects to
 * the login page when the CAS record is missing, and fills the thread's visitor with the ucid and
 * IP. It logs the user in through `UserMgr` when the session user is absent or belongs to another
 * ucid, and redirects to the error page if that fails. It then stores the position read from a
 * cookie in a thread-local and continues the chain.
 */
package com.baidu.rigel.web.filter;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.servicegateway.usercenter.bean.CasInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.servicegateway.usercenter.tool.UcCookieHelper;
import com.baidu.rigel.servicegateway.usercenter.tool.UserCenterHelper;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.util.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class UserInfoCheckFilter implements Filter {

    private static Logger log = Logger.getLogger(UserInfoCheckFilter.class);
    
    /**
     * Passed to `userLogin` and appended to the login redirect URL.
     */
    private long   appid;
    /**
     * Comma-separated `rootTag` parameter split into a list and passed to every `userLogin` call;
     * the list is empty when the parameter is absent.
     */
    private List<String> rootTag;
    private String loginPagePath;
    private String errorPagePath;
    
    /**
     * 不需要校验的路径
     */
    private SortedSet<String> excludePath;
    
    private String userMgrBeanName;
    /**
     * Looked up once in `init` by the bean name given in the filter parameters, and shared by all
     * requests.
     */
    private UserMgr userMgr;
    
    
    public void destroy() {

    }

    /**
     * 在excludePath列表中的路径不过滤；
     * 其他路径需session中有casinfo，且用户已登录或能登录成功
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
        // `getSession()` creates a session when none exists, so the attribute reads below always
        // have a session to read from.
        HttpSession session = httpRequest.getSession();
        
        String ip = request.getRemoteAddr();
        String path = httpRequest.getServletPath();
        // The path key includes the `method` parameter, so an exclude entry can target one method:
        // servlet path "/user.do" with method=list becomes "/user.do?method=list".
        if(httpRequest.getParameter("method")!=null){
            path = path + "?method="+httpRequest.getParameter("method");
        }

        // 不验证
        if(UrlUtils.urlMatch(excludePath, path)){
            chain.doFilter(request, response); 
            return;
        }
        
        // 没经过校验
        CasInfo casInfo = (CasInfo)session.getAttribute("USER_CASINFO_SESSION");
        if(casInfo==null){
            log.info("no casinfo. [ip="+ip+" ] "+" redirect to "+loginPagePath);
            // The appid is appended directly to `loginPagePath` with no separator, so the
            // configured path must end where the id belongs.
            httpResponse.sendRedirect(loginPagePath+appid);
            return;
        }
        Long ucid = casInfo.getUcid();
        
        // The visitor gets the ucid and IP before the login attempt, so the log lines below print
        // them.
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        visitor.setUcid(ucid);
        visitor.setIp(ip);
        ThreadVisitor.setCurrentThreadUser(visitor);
        
        // 没登录用户，登录
        UserInfo userInfo = (UserInfo)session.getAttribute("USER_USERINFO_SESSION");
        // Login is skipped only when the session user's ucid equals the CAS ucid; a session user
        // left from another account forces a fresh login.
        boolean needlogin = true;
        if(userInfo!=null){
            Long id = userInfo.getUcid();
            if(id!=null && id.equals(ucid)){
                needlogin = false;
            }
        }
        if(needlogin){
            boolean islogin = false;
            try{
                // An exception and a null result both leave `islogin` false and lead to the error
                // page; only a non-null user is written into the session by `initSession`.
                userInfo = userMgr.userLogin(ucid, appid, rootTag);
                if(userInfo != null){
                    islogin = true;
                    UserCenterHelper.initSession(session, userInfo);
                }
            }catch(UserCenterErrorException ucee){
                log.warn("ip:"+ip+" failed to login", ucee);
            }
            if( !islogin ){
                log.info("visitor: "+visitor+" login failed.");
                httpResponse.sendRedirect(errorPagePath);
                return;
            }else{
                log.info("visitor: "+visitor+" login succ.");
            }
        }
        
        // Read on every request that reaches this point, including those that needed no login.
        Long posid = UcCookieHelper.readPosition(httpRequest);
        ThreadLocalInfo.setThreadPosition(posid);
        
        chain.doFilter(request, response); 

        return;
    }


    public void init(FilterConfig conf) throws ServletException {
        // `Long.valueOf` throws `NumberFormatException` when appid is missing or not numeric, so
        // filter initialisation fails.
        this.appid = Long.valueOf(conf.getInitParameter("appid"));
        String rootTagv = conf.getInitParameter("rootTag");

        loginPagePath = conf.getInitParameter("loginPagePath");
        errorPagePath = conf.getInitParameter("errorPagePath");

        String excludePathv = conf.getInitParameter("excludePath");
        userMgrBeanName = conf.getInitParameter("userMgrBeanName");
        // Only the login and error paths are required; the other parameters may be absent.
        if(loginPagePath==null||errorPagePath==null){
            throw new ServletException("Some parameters must be assigned.");
        }
        this.rootTag = new ArrayList<String>();
        if(rootTagv!=null){
            // Pieces are added as they come, with no trimming.
            String ss[] = rootTagv.split(",");
            for(String s:ss){
                this.rootTag.add(s);
            }
        }
        
        // `TreeSet` sorts the entries and collapses duplicates; the empty pieces that ";;" or a
        // leading ";" produce are skipped.
        excludePath = new TreeSet<String>();
        if(excludePathv!=null){
            String paths[] = excludePathv.split(";");
            for(String p:paths){
                if(p!=null && p.length()>0){ 
                    excludePath.add(p);
                }
            }
        }
        
        // Needs the root Spring web application context to exist when the filter is initialised,
        // since the `UserMgr` bean comes from it.
        ApplicationContext app = WebApplicationContextUtils.getWebApplicationContext(conf.getServletContext());
        userMgr = (UserMgr)app.getBean(userMgrBeanName);
    }
}
