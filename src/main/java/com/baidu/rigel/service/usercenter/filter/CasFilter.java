/*
 * Servlet filter that hands the ticket check to the com.baidu.uc CasClient, built anew per request
 * from the request, the response and the CasInfo configuration made in doInit. Paths in
 * excludePath pass straight through. A failed check stops the chain and an exception redirects to
 * loginUrl. On success the returned ucid is set on the thread, written to a cookie, and cached
 * with the tgc and the cookie-held ticket in the session found by ucid, before the chain runs; the
 * thread value is cleared once the chain returns or throws.
 */
package com.baidu.rigel.service.usercenter.filter;

import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.util.UrlUtils;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.uc.CasClient;
import com.baidu.rigel.service.usercenter.protocol.CasCheckResponse;
import com.baidu.uc.svr.CasInfo;
import com.baidu.uc.util.CookieHelper;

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

public class CasFilter extends JndiSupportFilter {

    private static Logger log = Logger.getLogger(CasClient.class);

    private int appid; // cas的appid

    /**
     * 
     * CAS登录的密钥
     */
    private String appkey;

    /**
     * 
     * CAS服务器的地址
     */
    private String casServers;

    /**
     * 
     * CAS连接超时时间
     */
    private int casTimeout;

    private long interval; // 间隔时间

    /**
     * 加上cookie的域
     */
    private String cookiedomain;

    /**
     * 加上cookie的路径
     */
    private String cookiepath;

    /**
     * UI中登陆页面的url
     */
    private String loginUrl;

    /**
     * UI中跳转跳转到的 URL.
     */
    private String jumpUrl;

    /**
     * 不需要验证的URL集合
     */
    private SortedSet<String> excludePathv;

    /**
     * 不需要验证的URL
     */
    private String excludePath;

    /**
     * CAS 配置信息
     */
    private CasInfo objcasInfo;

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        // 获取访问者的IP地址
        String ip = request.getRemoteAddr();
        String path = httpRequest.getServletPath();

        // 如果servlet采用了dispatchaction或dispatchaction分发request,则要将method参数也考虑在到path内.
        if (httpRequest.getParameter("method") != null) {
            // For example, /user.do with method=list is matched as /user.do?method=list.
            path += "?method=" + httpRequest.getParameter("method");
        }

        if (UrlUtils.urlMatch(excludePathv, path)) {
            chain.doFilter(request, response);
            return;
        }
        // objcasInfo is built in doInit, so the filter must be initialized before any request;
        // redirectToUrl below goes through this client.
        CasClient objCc = new CasClient(httpRequest, httpResponse, objcasInfo);
        CasCheckResponse objCcr = null;
        try {
            objCcr = objCc.validateST();
        } catch (Exception e) {
            log.error("exception occured when validateST:" + e.getMessage());
            e.printStackTrace();
            objCc.redirectToUrl(loginUrl);
            return;
        }

        // A null result ends the request without calling the chain; nothing is written to the
        // response here.
        if (objCcr == null) {
            log.info("stop chain, CheckResponse is null need to login.");
            return;
        }
        // The ucid as text serves as the thread uuid, the cookie value and the session key.
        String ucid = String.valueOf(objCcr.getUcid());

        log.info("user after uc validateSt in CasFilter[ucid=" + ucid + " ip=" + ip + "]");

        // 将UUID存入线程上下文
        ThreadLocalInfo.setThreadUuid(ucid);
        log.info("set ucid to current ThreadLocal object value is:"
                + ThreadLocalInfo.getThreadUuid());

        CookieHelper chelper = new CookieHelper(httpRequest, httpResponse);
        // The cookie name is the literal text UCID_COOKIE_NAME, not a constant.
        chelper.setCookie("UCID_COOKIE_NAME", ucid, -1, cookiepath, cookiedomain);
        com.baidu.rigel.servicegateway.usercenter.bean.CasInfo casInfo = null;

        casInfo = new com.baidu.rigel.servicegateway.usercenter.bean.CasInfo();
        casInfo.setUcid(objCcr.getUcid());
        casInfo.setTgc(objCcr.getTgc());
        casInfo.setTime(System.currentTimeMillis());

        // st 从配置的 cookie 键中读取
        String stKey = objcasInfo.getCookieSTKey();
        casInfo.setSt(chelper.getCookieVal(stKey));
        Session session = null;
        // The session is keyed by the ucid string rather than taken from the request; a null
        // result fails the request with ServletException.
        session = ExtMapSessionFactory.getMySession(ucid);
        if (session == null) {
            throw new ServletException("could not create session. "
                    + "ExtMapSessionFactory.getMySession('" + ucid + "') return null");
        }
        session.setAttribute("USER_CASINFO_SESSION", casInfo);
        // appid is stored boxed as an Integer.
        session.setAttribute("SESSION_CURRENT_USER_APPID", appid);
        try {
            chain.doFilter(request, response);
        } finally {
            // Jetty reuses its threads: the next request on this one must not run as this user
            ThreadLocalInfo.clear();
        }
    }

    @Override
    public void doInit(FilterConfig conf) throws ServletException {

        // Settings are read here, so setters must run first. casServers, appid, appkey,
        // casTimeout, cookiedomain and jumpUrl go into the CasInfo built below and later setter
        // calls do not change it; cookiepath and loginUrl are read per request.
        excludePathv = new TreeSet<String>();
        if (excludePath != null) {
            String[] paths = excludePath.split(";");
            for (String p : paths) {
                if (p == null || p.length() <= 0) {
                    continue;
                }
                excludePathv.add(p);
            }
        }
        // This replaces any value given to setObjcasInfo.
        objcasInfo = new CasInfo(casServers, appid, appkey, casTimeout);
        objcasInfo.setCookieDomain(this.cookiedomain);
        objcasInfo.setJumpUrl(jumpUrl);

    }

    /**
     * Setting method (called by container).
     * 
     * @param appid
     */
    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * Setting method (called by container).
     * 
     * @param appkey
     */
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Setting method (called by container).
     * 
     * @param casServers
     */
    public void setCasServers(String casServers) {
        this.casServers = casServers;
    }

    /**
     * Setting method (called by container).
     * 
     * @param casTimeout
     */
    public void setCasTimeout(int casTimeout) {
        this.casTimeout = casTimeout;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Setting method (called by container).
     * 
     * @param cookiedomain
     */
    public void setCookiedomain(String cookiedomain) {
        this.cookiedomain = cookiedomain;
    }

    /**
     * Setting method (called by container).
     * 
     * @param cookiepath
     */
    public void setCookiepath(String cookiepath) {
        this.cookiepath = cookiepath;
    }

    /**
     * Setting method (called by container).
     * 
     * @param loginUrl
     */
    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * Setting method (called by container).
     * 
     * @param jumpUrl
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * 设置不验证的URL
     * 
     * @param excludePath
     */
    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }

    public void setObjcasInfo(CasInfo objcasInfo) {
        this.objcasInfo = objcasInfo;
    }
}
