/*
 * Gates each request on a logged-in user. Paths in the exclusion set pass straight through, and a
 * request whose session holds no CAS info is sent to the login page. Otherwise the user's info is
 * loaded from the user center into the session whenever the session asks for it. The per-thread
 * Visitor gets the ucid and client IP, the position from the cookie is stored on the thread, the
 * chain runs, and the visitor is reset afterwards. JndiSupportFilter.init fills the setters from
 * init-params or JNDI before doInit turns the raw strings into the lists used per request and
 * fetches the UserMgr bean.
 */
package com.baidu.rigel.platform.web.filter;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.util.UrlUtils;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.servicegateway.usercenter.bean.CasInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.service.usercenter.tool.UcCookieHelper;
import com.baidu.rigel.service.usercenter.tool.UserCenterHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class UserInfoCheckFilter extends JndiSupportFilter {
    
    private static Logger log = Logger.getLogger(UserInfoCheckFilter.class);
    
    /**
     * Appended directly to loginPagePath on redirect, so a path ending in "appid=" and an id of 12
     * give "...appid=12".
     */
    private long loginAppid;
    
    /**
     * App id passed to every userLogin call when the user's info is loaded.
     */
    private long userInfoAppid;
    
    /**
     * Built by doInit from rootTag split on commas, without trimming, so "root, top" yields "root"
     * and " top". It is empty when rootTag is unset, and it is passed on every userLogin call.
     */
    private List<String> rootTagv; // root,top,java
    
    private String rootTag;
    
    private String loginPagePath;
    
    private String errorPagePath;

    /**
     * Built by doInit from excludePath and matched against the servlet path plus any "?method="
     * suffix.
     */
    private SortedSet<String> excludePathv;
    
    /**
     * Pieces that are empty after splitting are dropped, so "/a.do;;/b.do" gives {"/a.do",
     * "/b.do"}.
     */
    private String excludePath; // ;分割的多个路径
    
    // Spring容器中userMgr的bean名称
    private String userMgrBeanName;
    
    /**
     * Looked up once in doInit from the Spring web context under userMgrBeanName and shared by all
     * requests.
     */
    private UserMgr userMgr;
    
    @Override
    public void destroy() {
    }
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
        ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        
        String ip = getIpAddr(httpRequest);
        
        String path = httpRequest.getServletPath();
        // Appending the method parameter lets an exclusion target one action: "/cust.do" with
        // method=list is matched as "/cust.do?method=list".
        if (httpRequest.getParameter("method") != null) {
            path = path + "?method=" + httpRequest.getParameter("method");
        }
        
        // Excluded requests skip the session lookup, the visitor setup and the visitor reset in
        // the finally block.
        if (UrlUtils.urlMatch(this.excludePathv, path)) {
            chain.doFilter(request, response);
            return;
        }
        
        // The thread's uuid serves as the session id. An earlier filter on this thread must
        // already have set it, or the request fails here with a ServletException.
        String sessionId = ThreadLocalInfo.getThreadUuid();
        if (sessionId == null) {
            throw new ServletException("could not create session, ucid is null maybe not config CasFilter correctly");
        }
        
        Session session = ExtMapSessionFactory.getMySession(sessionId);
        // CAS info in the session marks a completed login. Without it the user is redirected to
        // loginPagePath followed by loginAppid, and no visitor is touched.
        CasInfo casInfo = (CasInfo) session.getAttribute("USER_CASINFO_SESSION");
        if (casInfo == null) {
            log.info("no casinfo. [ip=" + ip + " ] " + " redirect to " + this.loginPagePath);
            httpResponse.sendRedirect(this.loginPagePath + this.loginAppid);// 未登录用户返回登录页
            return;
        }
        
        Long ucid = casInfo.getUcid();
        
        try {
            // 登录后 设置ucid到visitor
            Visitor visitor = ThreadVisitor.getCurrentThreadUser();
            // The thread's visitor gets the ucid and IP before any user-center call, so the log
            // lines below and the code further down the chain see who is calling.
            visitor.setUcid(ucid);
            visitor.setIp(ip);
            ThreadVisitor.setCurrentThreadUser(visitor);
            // 根据会话检测用户是否需要重新获取用户信息
            boolean needlogin = true;
            // True when the session needs the user info fetched again for this ucid. When it is
            // false, the session's stored info stands and the user center is not called.
            needlogin = UserCenterHelper.validateSessionExpiration(session, ucid);
            if (needlogin) {
                boolean islogin = false;
                UserInfo userInfo;
                try {
                    // 此userInfo可能为null
                    userInfo = userMgr.userLogin(ucid, this.userInfoAppid, this.rootTagv);
                
                    if (userInfo != null) {
                        // 验证用户信息的关键字段是否正确，不正确则重新获取一次
                        if (!UserCenterHelper.validateUserInfo(userInfo)) {
                            // The retried result is checked only for null; it is not validated
                            // again.
                            userInfo = userMgr.userLogin(ucid, this.userInfoAppid, this.rootTagv);
                        }
                        if (userInfo != null) {
                            islogin = true;
                            UserCenterHelper.initSession(session, userInfo);
                        }
                    }
                } catch (UserCenterErrorException e) {
                    // 记录登录失败原因
                    log.warn("ip:" + ip + " failed to login", e);
                }
                // Reached as false when userLogin returned null, when the retry returned null, or
                // when the user center threw. All three cases go to errorPagePath.
                if (!islogin) {
                    // 验证不通过，跳转到登录失败界面
                    log.info("visitor: " + visitor + " login failed.");
                    httpResponse.sendRedirect(this.errorPagePath);
                    return;
                }
                log.info("visitor: " + visitor + " login succ.");
            }
            // 线程同步positon
            Long posid = UcCookieHelper.readPosition(httpRequest);
            // Set on the thread for every request that passes the checks, before the chain runs.
            ThreadLocalInfo.setThreadPosition(posid);
            // 提交执行
            chain.doFilter(request, response);
        } finally {
            // the visitor goes back to an empty one: the next request on this thread is nobody's until a filter says so
            ThreadVisitor.setCurrentThreadUser(new Visitor());
        }
    }

    @Override
    public void doInit(FilterConfig conf) throws ServletException {
        // Both redirect targets are checked here, so a missing one makes init fail instead of the
        // first request.
        if (this.loginPagePath == null || this.errorPagePath == null) {
            throw new ServletException("Some parameters must be assigned.");
        }
        
        this.rootTagv = new ArrayList<String>();
        if (this.rootTag != null) {
            String tags[] = this.rootTag.split(",");
            for (String tag : tags) {
                this.rootTagv.add(tag);
            }
        }
        
        // The TreeSet keeps the paths sorted and drops duplicates, so "/a.do;/a.do" stores one
        // entry.
        this.excludePathv = new TreeSet<String>();
        if (this.excludePath != null) {
            String paths[] = this.excludePath.split(";");
            for (String p : paths) {
                if (p != null && p.length() > 0) {
                    this.excludePathv.add(p);
                }
            }
        }
        
        // 从Spring容器中获取userMgr
        ApplicationContext app = WebApplicationContextUtils.getWebApplicationContext(conf.getServletContext());
        // getBean throws when no bean has that name, so the filter fails to initialize.
        this.userMgr = (UserMgr) app.getBean(this.userMgrBeanName);
    }
    
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip;
    }
    
    /**
     * JndiSupportFilter.init calls this setter, like the ones below, through bean property access
     * with the init-param or its JNDI value. The raw string is parsed only in doInit.
     */
    public void setRootTag(String rootTag) {
        this.rootTag = rootTag;
    }
    
    public void setLoginAppid(long loginAppid) {
        this.loginAppid = loginAppid;
    }
    
    public void setUserInfoAppid(long userInfoAppid) {
        this.userInfoAppid = userInfoAppid;
    }
    
    public void setLoginPagePath(String loginPagePath) {
        this.loginPagePath = loginPagePath;
    }
    
    public void setErrorPagePath(String errorPagePath) {
        this.errorPagePath = errorPagePath;
    }
    
    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }
    
    public void setUserMgrBeanName(String userMgrBeanName) {
        this.userMgrBeanName = userMgrBeanName;
    }
    
}
