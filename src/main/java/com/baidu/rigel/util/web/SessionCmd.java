/*
 * Static helpers over the HTTP session. The constants name session attributes; the getters read
 * them back, giving null for a null session or missing value, or zero for the sub-second count.
 * clearSession removes the login-related attributes, and the cookie methods copy the stored
 * passport session id into two browser cookies and read it back.
 */
package com.baidu.rigel.util.web;

import java.util.List;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SessionCmd {
	public static final String USER_ID_SESSION = "USER_ID_SESSION";
	public static final String USER_CLASSID_SESSION = "USER_CLASSID_SESSION";

	public static final String USER_BROTHER_SESSION = "USER_BROTHER_SESSION";	
	public static final String USER_OBJECT_SESSION = "USER_OBJECT_SESSION";
	
	public static final String USER_YUNYINGNAME_SESSION = "USER_YUNYINGNAME_SESSION";

	public static final String USER_FUNC_RIGHT_SESSION = "USER_FUNC_RIGHT_SESSION";
	public static final String USER_DATA_RIGHT_SESSION = "USER_DATA_RIGHT_SESSION";
	
	public static final String PASSPORT_SESSION_ID = "PASSPORT_SESSION_ID";
	public static final String PASSPORT_CONF = "PASSPORT_CONF";
	public static final String LOGIN_RETRY_TIMES = "LOGIN_RETRY_TIMES";
	public static final String COMMON_LINKS = "COMMONLINKS";
	public static final String CUSTOM_CATEGORY = "CUSTOMCATEGORY";
	public static final String SUB_SECOND_NUM = "SUB_SECOND_NUM";
	public static final String SEC_ACCOUNT_LIST = "SEC_ACCOUNT_LIST";
	private static boolean isWriteable = true;
	private static Logger log = Logger.getLogger(SessionCmd.class);
	
	/**
	 * Returns a raw Set; the attribute is cast directly, so a value of another type throws
	 * ClassCastException rather than giving null, and getDataRight and getUserId behave the same
	 * way.
	 */
	public static Set getFuncRight(HttpSession sess) {
		if (sess == null) {
			return null;
		}
		if (null == sess.getAttribute(USER_FUNC_RIGHT_SESSION)) {
			return null;
		}
		return (Set) sess.getAttribute(USER_FUNC_RIGHT_SESSION);
	}

	public static Long getDataRight(HttpSession sess) {
		if (sess == null) {
			return null;
		}
		if (null == sess.getAttribute(USER_DATA_RIGHT_SESSION)) {
			return null;
		}
		return (Long) sess.getAttribute(USER_DATA_RIGHT_SESSION);
	}
	
	public static Long getUserId(HttpSession sess) {
		if (sess == null) {
			return null;
		}
		if (null == sess.getAttribute(USER_ID_SESSION)) {
			return null;
		}
		return (Long) sess.getAttribute(USER_ID_SESSION);
	}
	
	public static String getYunYingName(HttpSession sess) {
		if (sess == null) {
			return null;
		}

		Object UserObject = sess.getAttribute(USER_YUNYINGNAME_SESSION);
		// Uses instanceof rather than a bare cast, so a missing attribute and one of another type
		// both yield null; getClassId and getCommonLinkList follow the same pattern.
		if (UserObject instanceof String) {
			return (String) UserObject;
		} else {
			return null;
		}
	}

	public static Long getClassId(HttpSession sess) {
		if (sess == null) {
			return null;
		}
		Object UserObject = sess.getAttribute(USER_CLASSID_SESSION);
		if (UserObject instanceof Long) {
			return (Long) UserObject;
		} else {
			return null;
		}
	}
	
	public static List getCommonLinkList(HttpSession sess) {
		if (sess == null) {
			return null;
		}
		Object linkList = sess.getAttribute(COMMON_LINKS);
		if (linkList instanceof List) {
			return (List) linkList;
		} else {
			return null;
		}
	}

	/**
	 * A null session or a non-Long value yields 0, so callers can use the result without a null
	 * check.
	 */
	public static Long getSubSecondNum(HttpSession sess) {
		Long result = new Long(0);
		if (sess == null) {
			return result;
		}
		Object secondNum = sess.getAttribute(SUB_SECOND_NUM);
		if (secondNum instanceof Long) {
			return (Long) secondNum;
		} else {
			return result;
		}
	}
	
	/**
	 * Requires a non-null session; removes every constant-named attribute except SEC_ACCOUNT_LIST,
	 * plus the two menu attributes, and leaves the session itself valid.
	 */
	public static void clearSession(HttpSession sess) {
		sess.removeAttribute(USER_ID_SESSION);
		sess.removeAttribute(USER_CLASSID_SESSION);
		sess.removeAttribute(USER_YUNYINGNAME_SESSION);
		sess.removeAttribute(USER_BROTHER_SESSION);
		sess.removeAttribute(USER_OBJECT_SESSION);
		sess.removeAttribute(USER_FUNC_RIGHT_SESSION);
		sess.removeAttribute(USER_DATA_RIGHT_SESSION);
		sess.removeAttribute(PASSPORT_SESSION_ID);
		sess.removeAttribute(PASSPORT_CONF);
		sess.removeAttribute(LOGIN_RETRY_TIMES);
		sess.removeAttribute(COMMON_LINKS);
		sess.removeAttribute(CUSTOM_CATEGORY);
		sess.removeAttribute(SUB_SECOND_NUM);
		sess.removeAttribute("mainMenu");
		sess.removeAttribute("subMenu");
	}

	/**
	 * request.getSession() creates a session if none exists, and the passport id attribute must
	 * already be set, since toString on a missing value throws NullPointerException.
	 */
	public static void writeCookie(HttpServletRequest request, HttpServletResponse response){
		String session_id = request.getSession().getAttribute(PASSPORT_SESSION_ID).toString();
		// Both cookies carry the same id with path "/" on a parent domain, so every host under
		// that domain receives it.
		Cookie c = new Cookie("PHPSESSID", session_id); 
		c.setDomain(".portal.example");
		c.setPath("/");
		response.addCookie(c);
		c = new Cookie("BAIDUPASSPORTSID", session_id); 
		c.setDomain(".portal.example");
		c.setPath("/");
		response.addCookie(c);
	}
	
	/**
	 * Scans all cookies and keeps the value of the last one bearing either name that writeCookie
	 * sets, so if both are present the later one wins; returns null when there are no cookies or
	 * no match.
	 */
	public static String readCookie(HttpServletRequest request, HttpServletResponse response){
		String session_id = null;
		Cookie[] cookieArray = request.getCookies();  
        if (cookieArray == null || cookieArray.length == 0) {  
            return session_id;  
        }  
        for (int i = 0; i < cookieArray.length; i++) {  
            if (cookieArray[i].getName().toString().equals("BAIDUPASSPORTSID")) {  
            	session_id = cookieArray[i].getValue();
            }else if(cookieArray[i].getName().toString().equals("PHPSESSID")){
            	session_id = cookieArray[i].getValue();
            }
        }  	
        return session_id;
	}

}
