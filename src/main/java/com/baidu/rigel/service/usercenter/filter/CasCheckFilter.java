/*
 * Servlet filter that lets a request through only once a ucid and service ticket have been checked
 * against the CAS server by the CasClient bean named casClientBeanName. The values come from
 * request parameters, else from the EBIZUCID and EBIZSSID cookies; with neither, the client is
 * redirected to the login page. A CasInfo cached in the session under USER_CASINFO_SESSION skips
 * the remote check while it is younger than interval seconds and matches both values. A successful
 * check rewrites both cookies and the cached CasInfo, and the ticket is stored on the thread
 * before the chain runs.
 */
package com.baidu.rigel.service.usercenter.filter;

import com.baidu.rigel.util.CookieUtils;
import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.util.UrlUtils;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.servicegateway.usercenter.bean.CasInfo;
import com.baidu.rigel.service.usercenter.cas.CasClient;
import com.baidu.rigel.service.usercenter.protocol.CasCheckResponse;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@Deprecated
public class CasCheckFilter extends JndiSupportFilter {
    private static Logger log = Logger.getLogger(CasCheckFilter.class);
    public static final String EBIZUCID = "EBIZUCID";
    public static final String EBIZSSID = "EBIZSSID";

    /**
     * cas server的st key
     */
    public static final String CAS_ST = "__cas__st__";

    /**
     * cas server的id key
     */
    public static final String CAS_ID = "__cas__id__";

    /**
     * Sent with every ticket check and appended to loginPagePath to form the redirect target.
     */
    private int appid; // cas的appid

    /**
     * UI中登陆页面的url
     */
    private String loginPagePath;

    /**
     * 加上cookie的域
     */
    private String cookiedomain;

    /**
     * 加上cookie的路径
     */
    private String cookiepath;

    /**
     * Seconds a cached CasInfo stays usable, compared with whole elapsed seconds; with the default
     * 0, any non-negative elapsed time counts as expired.
     */
    private long interval; // 间隔时间

    /**
     * 不需要验证的URL集合
     */
    private SortedSet<String> excludePathv;

    /**
     * 不需要验证的URL
     */
    private String excludePath;

    /**
     * CasClient bean名称
     */
    private String casClientBeanName;

    /**
     * cas client
     */
    private CasClient casClient;

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        Session session = ExtMapSessionFactory.getMySession(httpRequest);

        // 获取访问者的IP地址
        String ip = request.getRemoteAddr();
        String path = httpRequest.getServletPath();

        // 如果servlet采用了dispatchaction或dispatchaction分发request,则要将method参数也考虑在到path内.
        if (httpRequest.getParameter("method") != null) {
            // For example, servlet path /user.do with method=list is matched as
            // /user.do?method=list, so exclusions can name single dispatch methods.
            path += "?method=" + httpRequest.getParameter("method");
        }

        // Excluded paths skip every check, including the cookie and session reads below.
        if (UrlUtils.urlMatch(excludePathv, path)) {
            chain.doFilter(request, response);
            return;
        }

        String casid = httpRequest.getParameter(CAS_ID);
        String st = httpRequest.getParameter(CAS_ST);

        // 应答cas的id和st,先登录到UCP，UCP跳转过来带上casid和st，登录后处理
        if (casid != null && st != null) {
            // Fresh values from the login redirect drop the old cookies and the cached CasInfo, so
            // the session lookup below finds nothing and the ticket is always checked remotely.
            clearCookie(httpResponse, EBIZUCID);
            clearCookie(httpResponse, EBIZSSID);
            session.removeAttribute("USER_CASINFO_SESSION");
        } else { // 取cookie中的ucid和st,每次相应结果返回EBIZUCID和EBIZSSID时都需要相应客户端设置新的Cookie.
            casid = CookieUtils.getCookieValue(httpRequest, EBIZUCID);
            st = CookieUtils.getCookieValue(httpRequest, EBIZSSID);
            if (st == null || casid == null) {
                log.info(new StringBuilder().append("no ucid or st. [ip=").append(ip)
                        .append(" ] ").append(" redirect to ").append(loginPagePath).toString());
                // appid is appended with no separator, so loginPagePath must end where the id
                // belongs.
                httpResponse.sendRedirect(loginPagePath + appid);
                return;
            }
        }

        Long ucid = null;
        try {
            // A non-numeric id such as "abc" redirects to login instead of failing the request.
            ucid = Long.valueOf(casid);
        } catch (NumberFormatException nfex) {
            log.info(new StringBuilder().append("ucid ").append(casid).append(" is not number. [ip=")
                    .append(ip).append(" ] ").append(" redirect to ").append(loginPagePath)
                    .toString());
            httpResponse.sendRedirect(loginPagePath + appid);
            return;
        }

        boolean expired = true;
        CasInfo casInfo = (CasInfo) session.getAttribute("USER_CASINFO_SESSION");
        // Single-pass loop: each break leaves expired true and forces a remote check; only
        // reaching the end marks the cache usable.
        do {
            if (casInfo == null) {
                break;
            }

            long now = System.currentTimeMillis();
            // Integer division truncates: 29999 ms gives 29, so with interval 30 the cache is
            // still used, while 30000 ms gives 30 and expires it.
            long diff = (now - casInfo.getTime()) / 1000;
            if (diff >= interval) { // 超时
                log.info("casinfo expired. [ucid=" + ucid + " ip=" + ip + " ]");
                break;
            }

            // Both the ucid and the ticket must equal the cached ones, so a different user or a
            // new ticket in the same session is checked again.
            if (ucid == null || !ucid.equals(casInfo.getUcid()) || st == null
                    || !st.equals(casInfo.getSt())) {
                log.info("casinfo is not match. [ucid=" + ucid + " ip=" + ip + " ]");
                break;
            }

            expired = false;
        } while (false);

        if (expired) { // 重新验证cas登录信息
            // validateST returns null for a rejection, any non-success code and network errors
            // alike, so all of them end in logout and redirect.
            CasCheckResponse ccres = casClient.validateST(ucid, appid, st);
            if (ccres == null) { // cas check not pass, redirect to ui login
                                 // page
                log.info(new StringBuilder().append("cas not pass [ucid=").append(ucid)
                        .append(" ip=").append(ip).append(" ] ").append(" redirect to ")
                        .append(loginPagePath).toString());
                // With both cookies gone, the next request has no values and goes straight to
                // login unless it brings new parameters.
                clearCookie(httpResponse, EBIZUCID);
                clearCookie(httpResponse, EBIZSSID);
                session.removeAttribute("USER_CASINFO_SESSION");
                httpResponse.sendRedirect(loginPagePath + appid);
                return;
            }

            // Low 4 bits and bits 4 to 15 of the reserve field, e.g. reserve 0x35 gives
            // forcechgpwd 5 and pwdoverdue 3.
            int forcechgpwd = ccres.getReserve() & 0xF;
            int pwdoverdue = (ccres.getReserve() & 0xFFF0) >> 4;

            // 把ucid和st写入cookie中
            writeCookie(httpResponse, EBIZUCID, Long.valueOf(ccres.getUcid()).toString());
            // The ucid cookie takes the ucid the server returned, while this one keeps the ticket
            // the client presented.
            writeCookie(httpResponse, EBIZSSID, st);

            // 重新保存登录信息
            casInfo = new CasInfo();
            casInfo.setUcid(ccres.getUcid());
            casInfo.setTgc(ccres.getTgc());
            // The age check starts from now, so the next remote check falls due interval seconds
            // after this one.
            casInfo.setTime(System.currentTimeMillis());
            casInfo.setSt(st);
            session.setAttribute("USER_CASINFO_SESSION", casInfo);

            log.info("cas pass. [ucid=" + ucid + " ip=" + ip + " ]");

        }

        // 将UUID存入线程上下文
        String uuid = casInfo.getSt();
        // casInfo is non-null here because the cache either matched or was just rebuilt; the
        // ticket, not the ucid, becomes the thread's uuid.
        ThreadLocalInfo.setThreadUuid(uuid);

        chain.doFilter(request, response);
    }

    @Override
    public void doInit(FilterConfig conf) throws ServletException {
        // Setters run before init, so both values must already be set; appid, interval and the
        // others keep Java defaults if absent.
        if (loginPagePath == null || casClientBeanName == null) {
            throw new ServletException("Some parameters must be assigned.");
        }
        excludePathv = new TreeSet<String>();
        if (excludePath != null) {
            // For example "/a.do;;/b.do" gives {"/a.do", "/b.do"}: empty pieces are skipped and
            // the TreeSet drops duplicates.
            String[] paths = excludePath.split(";");
            for (String p : paths) {
                if (p == null || p.length() <= 0) {
                    continue;
                }
                excludePathv.add(p);
            }
        }

        ApplicationContext app = WebApplicationContextUtils.getWebApplicationContext(conf
                .getServletContext());
        // The bean from the web application context replaces any client given to setCasClient.
        casClient = (CasClient) app.getBean(casClientBeanName);
    }

    /**
     * 写入Cookie
     * 
     * @param response Servlet Response对象
     * @param cookieName cookie名字
     * @param cookieValue cookie值
     */
    private void writeCookie(HttpServletResponse response, String cookieName, String cookieValue) {
        if (response == null || cookieName == null) {
            return;
        }
        Cookie c = new Cookie(cookieName, cookieValue);
        c.setMaxAge(-1); // 关闭浏览器清除
        if (cookiedomain != null) {
            c.setDomain(cookiedomain);
        }
        if (cookiepath != null) {
            c.setPath(cookiepath);
        }
        response.addCookie(c);
    }

    /**
     * 清除Cookie的内容
     * 
     * @param response Servlet Response对象
     * @param cookieName cookie名字
     */
    private void clearCookie(HttpServletResponse response, String cookieName) {
        if (response == null || cookieName == null) {
            return;
        }
        Cookie c = new Cookie(cookieName, null);
        c.setMaxAge(0); // 立刻删除
        // Domain and path must equal those writeCookie used or the browser keeps the original
        // cookie; both methods read the same fields.
        if (cookiedomain != null) {
            c.setDomain(cookiedomain);
        }
        if (cookiepath != null) {
            c.setPath(cookiepath);
        }
        response.addCookie(c);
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
     * @param loginPagePath
     */
    public void setLoginPagePath(String loginPagePath) {
        this.loginPagePath = loginPagePath;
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

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 设置不验证的URL
     * 
     * @param excludePath
     */
    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }

    public void setCasClientBeanName(String casClientBeanName) {
        this.casClientBeanName = casClientBeanName;
    }

    public void setCasClient(CasClient casClient) {
        this.casClient = casClient;
    }

}
