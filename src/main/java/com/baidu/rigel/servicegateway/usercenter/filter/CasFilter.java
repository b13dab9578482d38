/*
 * A servlet filter that lets a request through when its ticket cookies match a session-cached
 * entry younger than interval seconds. Otherwise it validates the ticket through the imported
 * CasClient and caches the result in the session. init parses the configuration once and builds
 * the shared SDK CasInfo. doFilter reads the cookie names from that CasInfo and compares the
 * cookies with the cached entry. On success it stores the ticket through ThreadLocalInfo and
 * continues the chain. Excluded paths skip every check.
 */
package com.baidu.rigel.servicegateway.usercenter.filter;

import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.util.UrlUtils;
import com.baidu.uc.CasClient;
import com.baidu.rigel.service.usercenter.protocol.CasCheckResponse;
import com.baidu.uc.svr.CasInfo;
import com.baidu.uc.util.CookieHelper;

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

/**
 * 基于cas sdk的cas校验过滤器
 */
public class CasFilter implements Filter {

	private static Logger log = Logger.getLogger(CasClient.class);

	private int appid;
	private String appkey;
	private String casServers;
	private int casTimeout;
	private long interval;
	private String cookiedomain;
	private String cookiepath;
	private String loginUrl;
	private String jumpUrl;
	private SortedSet<String> excludePath;
	/**
	 * Built in init and read by every doFilter call. This filter only reads it after init.
	 */
	private CasInfo objcasInfo;

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;

		HttpSession session = httpRequest.getSession();
		String ip = request.getRemoteAddr();
		// Appending the method parameter lets an excludePath entry match "path?method=name".
		String path = httpRequest.getServletPath();
		if (httpRequest.getParameter("method") != null) {
			path = path + "?method=" + httpRequest.getParameter("method");
		}
		if (UrlUtils.urlMatch(excludePath, path)) {
			chain.doFilter(request, response);
			return;
		}
		
		CookieHelper chelper = new CookieHelper(httpRequest, httpResponse);
		
		// Cookie names come from objcasInfo, so both reads use the names it was built with.
		String idKey = objcasInfo.getCookieIDKey();
		String stKey = objcasInfo.getCookieSTKey();

		com.baidu.rigel.servicegateway.usercenter.bean.CasInfo casInfo = null;
		boolean expired = true;

		casInfo = (com.baidu.rigel.servicegateway.usercenter.bean.CasInfo) session.getAttribute("USER_CASINFO_SESSION");

		if (casInfo != null) {
			long now = System.currentTimeMillis();
			// Age in whole seconds, truncated. At diff equal to interval the entry counts as
			// expired, so with interval 60 a cached check lasts just under 60 seconds.
			long diff = (now - casInfo.getTime()) / 1000;
			if (diff < interval) {	
				Long ucid = null;
				// A missing or non-numeric id cookie leaves ucid null. That counts as a mismatch
				// and forces a new check.
				try {
					String id =  chelper.getCookieVal(idKey);
					ucid = Long.valueOf(id);
				} catch (NumberFormatException e) {
				    ucid = null;	
				}
				
				String st = chelper.getCookieVal(stKey);
				
				// Both the cookie ucid and the st must equal the cached values. Another user's id
				// or a renewed ticket forces validation.
				if (ucid != null && ucid.equals(casInfo.getUcid()) && st != null && st.equals(casInfo.getSt())) {
					expired = false;
				} else {
					log.info("casinfo is not match. [" + "ucid=" + ucid + " ip=" + ip + " ]");
				}
			} else {
				log.info("casinfo expired. [" + "ucid=" + casInfo.getUcid() + " st=" + casInfo.getSt() + " ip=" + ip + " ]");
			}
		}
		if (expired) {
			// A new client is built per request around the shared objcasInfo.
			CasClient objCc = new CasClient((HttpServletRequest)request, (HttpServletResponse)response, objcasInfo);
			
			CasCheckResponse objCcr = null;
			try {
				// The client reads the ticket from the request and response it was given. Any
				// exception redirects to loginUrl and ends the chain without calling the next
				// filter.
				objCcr = objCc.validateST();
			} catch (Exception e) {
				log.error("exception occured when validateST:" + e.getMessage());
				e.printStackTrace();
				objCc.redirectToUrl(loginUrl);
				return;
			}
			if (objCcr == null) {
				// The chain stops here and this filter writes nothing more to the response.
				log.info("stop chain, CheckResponse is null.");
				return;
			}
			// The new session entry is stamped with the current time, which restarts the interval
			// window.
			casInfo = new com.baidu.rigel.servicegateway.usercenter.bean.CasInfo();
			casInfo.setUcid(objCcr.getUcid());
			casInfo.setTgc(objCcr.getTgc());
			casInfo.setTime(System.currentTimeMillis());
			// st is taken from the cookie as read in this request.
			casInfo.setSt(chelper.getCookieVal(stKey));
			session.setAttribute("USER_CASINFO_SESSION", casInfo);
		}

		// casInfo is non-null here: it is either the matching cached entry or the one just stored.
		// Its st is handed to ThreadLocalInfo before the chain continues.
		String uuid = casInfo.getSt();

		ThreadLocalInfo.setThreadUuid(uuid);
		chain.doFilter(request, response);
	}

	public void init(FilterConfig conf) throws ServletException {
		// appid, casTimeout and interval must be numeric. A missing value throws
		// NumberFormatException and init fails.
		appid = Integer.valueOf(conf.getInitParameter("appid"));
		appkey = conf.getInitParameter("appkey");
		casServers = conf.getInitParameter("casServers");
		casTimeout = Integer.valueOf(conf.getInitParameter("casTimeout"));
		interval = Long.valueOf(conf.getInitParameter("interval"));	
		cookiedomain = conf.getInitParameter("cookiedomain");
		cookiepath = conf.getInitParameter("cookiepath");
		loginUrl = conf.getInitParameter("loginUrl");
		jumpUrl = conf.getInitParameter("jumpUrl");	
		
		
		String excludePathv = conf.getInitParameter("excludePath");

		// Entries are split on semicolons and empty ones are dropped. A missing parameter leaves
		// the set empty.
		excludePath = new TreeSet<String>();
		if (excludePathv != null) {
			String paths[] = excludePathv.split(";");
			for (String p : paths) {
				if (p != null && p.length() > 0) {
					excludePath.add(p);
				}
			}
		}
		
		// Built once and shared by all requests through this filter.
		objcasInfo = new CasInfo(this.casServers, this.appid, this.appkey, this.casTimeout);
		objcasInfo.setCookieDomain(this.cookiedomain);
		objcasInfo.setJumpUrl(this.jumpUrl);
	}

}
