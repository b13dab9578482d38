/*
 * Servlet filter that lets a request through only after the user's CAS service ticket has been
 * validated, caching the result in the HTTP session. Paths matching excludePath skip the check.
 * The user id and ticket come from request parameters, which also clear the cookies and the cache,
 * or else from the EBIZUCID/EBIZSSID cookies; a missing or non-numeric id redirects to the login
 * page. A cached CasInfo younger than interval seconds with the same id and ticket avoids a
 * network call; otherwise CasClient.validateST decides, and success rewrites the cookies and cache
 * while failure clears them and redirects. init must run first, as it reads the filter parameters
 * and fetches the CasClient bean from the Spring web context.
 */
package com.baidu.rigel.servicegateway.usercenter.filter;

import com.baidu.rigel.servicegateway.usercenter.bean.CasInfo;
import com.baidu.rigel.servicegateway.usercenter.cas.CasClient;
import com.baidu.rigel.servicegateway.usercenter.protocol.CasCheckResponse;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.util.CookieUtils;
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
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class CasCheckFilter implements Filter {

	private static Logger log = Logger.getLogger(CasCheckFilter.class);

	/**
	 * Cookie names that carry the user id and the ticket between requests.
	 */
	public static final String EBIZUCID = "EBIZUCID";
	public static final String EBIZSSID = "EBIZSSID";

	/**
	 * Request parameter names for a new ticket and its user id.
	 */
	public static final String CAS_ST = "__cas__st__";
	public static final String CAS_ID = "__cas__id__";

	private int appid;
	private String loginPagePath;
	private String cookiedomain;
	private String cookiepath;
	/**
	 * In seconds; compared with the age of the cached CasInfo.
	 */
	private long interval;
	private SortedSet<String> excludePath;
	private String casClientBeanName;

	private CasClient casClient;

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;

		// getSession() creates a session if none exists, so even excluded paths get one.
		HttpSession session = httpRequest.getSession();
		String ip = request.getRemoteAddr();
		String path = httpRequest.getServletPath();
		// Exclude patterns must match this combined form, e.g. servlet path "/user.do" with
		// method=list becomes "/user.do?method=list".
		if (httpRequest.getParameter("method") != null) {
			path = path + "?method=" + httpRequest.getParameter("method");
		}
		if (UrlUtils.urlMatch(excludePath, path)) {
			chain.doFilter(request, response);
			return;
		}
		String casid;
		String st;

		casid = httpRequest.getParameter(CAS_ID);
		st = httpRequest.getParameter(CAS_ST);

		// a new ticket passed as request parameters replaces the old login state
		if (casid != null && st != null) {
			clearCookie(httpResponse, EBIZUCID);
			clearCookie(httpResponse, EBIZSSID);
			session.removeAttribute("USER_CASINFO_SESSION");
		} else {
			casid = CookieUtils.getCookieValue(httpRequest, EBIZUCID);
			st = CookieUtils.getCookieValue(httpRequest, EBIZSSID);
			if (st == null || casid == null) {
				log.info("no ucid or st. [ip=" + ip + " ] " + " redirect to " + loginPagePath);
				// appid is appended directly to loginPagePath, e.g. "/login?appid=" with appid 12
				// gives "/login?appid=12".
				httpResponse.sendRedirect(loginPagePath + appid);
				return;
			}
		}
		Long ucid = null;
		try {
			// A value such as "12a" throws here and sends the user to the login page.
			ucid = Long.valueOf(casid);
		} catch (NumberFormatException e) {
			log.info("ucid " + casid + " is not number. [ip=" + ip + " ] " + " redirect to " + loginPagePath);
			httpResponse.sendRedirect(loginPagePath + appid);
			return;
		}

		CasInfo casInfo = null;
		// Starts as true, so without a usable cache entry the ticket is always validated remotely.
		boolean expired = true;

		casInfo = (CasInfo) session.getAttribute("USER_CASINFO_SESSION");

		if (casInfo != null) {
			long now = System.currentTimeMillis();
			// Age in whole seconds, e.g. a CasInfo stored 90500 ms ago gives 90, which with
			// interval 60 forces revalidation.
			long diff = (now - casInfo.getTime()) / 1000;
			if (diff < interval) {
				// The id and ticket must both equal the cached ones; a cookie pair for another
				// user never reuses this session's cache.
				if (ucid != null && ucid.equals(casInfo.getUcid()) && st != null && st.equals(casInfo.getSt())) {
					expired = false;
				} else {
					log.info("casinfo is not match. [" + "ucid=" + ucid + " ip=" + ip + " ]");
				}
			} else {
				log.info("casinfo expired. [" + "ucid=" + ucid + " ip=" + ip + " ]");
			}
		}
		if (expired) {
			// Null covers rejection, unknown codes and network errors alike, and each of them
			// leads to the login page.
			CasCheckResponse ccres = casClient.validateST(ucid, appid, st);

			if (ccres == null) {
				log.info("cas not pass [" + "ucid=" + ucid + " ip=" + ip + " ] " + " redirect to " + loginPagePath);
				clearCookie(httpResponse, EBIZUCID);
				clearCookie(httpResponse, EBIZSSID);
				session.removeAttribute("USER_CASINFO_SESSION");
				httpResponse.sendRedirect(loginPagePath + appid);
				return;
			} else {
				// The low 4 bits of reserve give forcechgpwd and bits 4–15 give pwdoverdue, e.g.
				// reserve 0x35 gives 5 and 3.
				int forcechgpwd = ccres.getReserve() & 0xF;
				int pwdoverdue = (ccres.getReserve() & 0xFFF0) >> 4;

				// The id cookie is written from the server's answer rather than from the request
				// value.
				writeCookie(httpResponse, EBIZUCID, Long.valueOf(ccres.getUcid()).toString());
				writeCookie(httpResponse, EBIZSSID, st);

				casInfo = new CasInfo();
				casInfo.setUcid(ccres.getUcid());
				casInfo.setTgc(ccres.getTgc());
				// Stamping the current time restarts the interval window for this ticket.
				casInfo.setTime(System.currentTimeMillis());
				casInfo.setSt(st);

				session.setAttribute("USER_CASINFO_SESSION", casInfo);
				log.info("cas pass. [" + "ucid=" + ucid + " ip=" + ip + " ]");
			}
		}

		// casInfo is non-null here, either from a cache hit or just built, and its ticket is
		// published to the current thread before the rest of the chain runs.
		String uuid = casInfo.getSt();

		ThreadLocalInfo.setThreadUuid(uuid);
		chain.doFilter(request, response);
	}

	public void init(FilterConfig conf) throws ServletException {
		// appid and interval are parsed without a null check, so a missing value throws
		// NumberFormatException; only loginPagePath and casClientBeanName get the explicit check
		// below.
		appid = Integer.valueOf(conf.getInitParameter("appid"));
		loginPagePath = conf.getInitParameter("loginPagePath");
		cookiedomain = conf.getInitParameter("cookiedomain");
		cookiepath = conf.getInitParameter("cookiepath");
		interval = Long.valueOf(conf.getInitParameter("interval"));
		String excludePathv = conf.getInitParameter("excludePath");
		casClientBeanName = conf.getInitParameter("casClientBeanName");

		if (loginPagePath == null || casClientBeanName == null) {
			throw new ServletException("Some parameters must be assigned.");
		}

		excludePath = new TreeSet<String>();
		if (excludePathv != null) {
			// Empty entries are dropped, e.g. "/a;;/b;" yields {"/a", "/b"}.
			String paths[] = excludePathv.split(";");
			for (String p : paths) {
				if (p != null && p.length() > 0) {
					excludePath.add(p);
				}
			}
		}

		ApplicationContext app = WebApplicationContextUtils.
				getWebApplicationContext(conf.getServletContext());

		// The bean must exist in the root web application context under this name and be a
		// CasClient.
		casClient = (CasClient) app.getBean(casClientBeanName);
	}

	private void writeCookie(HttpServletResponse response, String cookieName, String cookieValue) {

		if (response == null || cookieName == null) {
			return;
		}
		Cookie c = new Cookie(cookieName, cookieValue);
		// A negative max age makes it a browser-session cookie that is not stored once the browser
		// closes.
		c.setMaxAge(-1);
		if (cookiedomain != null) {
			c.setDomain(cookiedomain);
		}
		if (cookiepath != null) {
			c.setPath(cookiepath);
		}
		response.addCookie(c);
	}

	private void clearCookie(HttpServletResponse response, String cookieName) {

		if (response == null || cookieName == null) {
			return;
		}
		Cookie c = new Cookie(cookieName, null);
		// Max age 0 tells the browser to delete the cookie; this only works when domain and path
		// match the ones used when it was written, which is why both helpers apply the same
		// settings.
		c.setMaxAge(0);
		if (cookiedomain != null) {
			c.setDomain(cookiedomain);
		}
		if (cookiepath != null) {
			c.setPath(cookiepath);
		}
		response.addCookie(c);
	}
}
