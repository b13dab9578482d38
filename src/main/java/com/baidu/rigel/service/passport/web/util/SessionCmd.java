/*
 * Keeps a logged-in user's identity, rights and passport session id in a server-side Session under
 * fixed attribute keys, and checks that identity against a remote passport session server. The
 * static getters and setters each read or write one attribute and return null or do nothing for a
 * null session. The two isSessionValid variants choose a passport session id, either from the
 * caller or from a cookie, and query the server through readSession. When the server reports a
 * uid, they may rebuild the local session through managerLogin, which clears the old attributes
 * before storing the uid and the id. The cookie helpers write, blank or read the passport id
 * cookie.
 */
package com.baidu.rigel.service.passport.web.util;

import com.baidu.java.commons.passport.Http;
import com.baidu.java.commons.passport.JCoder;
import com.baidu.rigel.service.passport.exception.ServiceException;
import com.baidu.rigel.service.passport.util.PassportProperty;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.SortedSet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class SessionCmd {
	/**
	 * 定义session操作标记字符串
	 */
	public final static String USER_ID_SESSION = "USER_ID_SESSION";
	public final static String USER_CLASSID_SESSION = "USER_CLASSID_SESSION";
	public final static String USER_BROTHER_SESSION = "USER_BROTHER_SESSION";
	public final static String USER_OBJECT_SESSION = "USER_OBJECT_SESSION";
	public final static String USER_YUNYINGNAME_SESSION = "USER_YUNYINGNAME_SESSION";
	public final static String USER_FUNC_RIGHT_SESSION = "USER_FUNC_RIGHT_SESSION";
	public final static String USER_DATA_RIGHT_SESSION = "USER_DATA_RIGHT_SESSION";
	public final static String PASSPORT_SESSION_ID = "PASSPORT_SESSION_ID";
	public final static String PASSPORT_CONF = "PASSPORT_CONF";
	public final static String LOGIN_RETRY_TIMES = "LOGIN_RETRY_TIMES";
	public final static String COMMON_LINKS = "COMMONLINKS";
	public final static String CUSTOM_CATEGORY = "CUSTOMCATEGORY";
	public final static String SUB_SECOND_NUM = "SUB_SECOND_NUM";
	public final static String SEC_ACCOUNT_LIST = "SEC_ACCOUNT_LIST";
	public final static String BROTHER_ID_SESSION = "BROTHER_ID_SESSION";
	public final static String USER_NAME_SESSION = "USER_NAME_SESSION";
	public final static String BROTHER_NAME_SESSION = "BROTHER_NAME_SESSION";
	/**
	 * Backup copy of the passport id, written together with PASSPORT_SESSION_ID by managerLogin.
	 * clearSession does not remove it, so rewritePASSPORT_SESSION_ID can still restore the id
	 * after a clear.
	 */
	public final static String BACK_PASSPORT_SESSION_ID = "BACK_PASSPORT_SESSION_ID";
	
	/**
	 * Sent to the session server as the text "true" or "false" in the "w" parameter of every read
	 * request.
	 */
	private static boolean isWriteable = true;

	private static Logger log = Logger.getLogger(SessionCmd.class);

	
	/**
	 * 设置用户姓名
	 * @param sess
	 * @param name
	 */
	public static void setUserName(Session sess, String name) {
		if (sess != null) {
			sess.setAttribute(USER_NAME_SESSION, name);
		}
	}
	/**
	 * Protected, unlike the other setters. managerLogin writes this same key directly rather than
	 * calling it.
	 */
	protected static void setUserId(Session sess, Long userId) {
		if (sess != null) {
			sess.setAttribute(USER_ID_SESSION, userId);
		}
	}
	
	/**
	 * 设置弟弟姓名
	 * @param sess
	 * @param brotherName
	 */
	public static void setBrotherName(Session sess, String brotherName) {
		if (sess != null) {
			sess.setAttribute(BROTHER_NAME_SESSION, brotherName);
		}
	}
	
	
	
	/**
	 * 取得通行证SESSION
	 * @param sess
	 */
	public static String getPASSPORT_SESSION_ID(Session sess) {
		if (sess != null) {
			return (String)sess.getAttribute(PASSPORT_SESSION_ID);
		}
		return null;
	}
	/**
	 * Copies whatever the backup attribute holds into PASSPORT_SESSION_ID, including null when no
	 * backup was ever stored.
	 */
	public static void rewritePASSPORT_SESSION_ID(Session sess) {
		if (sess != null) {
			sess.setAttribute(PASSPORT_SESSION_ID, (Serializable)sess.getAttribute(BACK_PASSPORT_SESSION_ID));
		}
	}
	
	/**
	 * 设置弟弟id
	 * @param sess
	 * @param brotherId
	 */
	public static void setBrotherId(Session sess, Long brotherId) {
		if (sess != null) {
			sess.setAttribute(BROTHER_ID_SESSION, brotherId);
		}
	}
	
	/**
	 * 设置功能权限集合
	 * @param sess
	 * @param funcRights
	 */
	public static void setFuncRight(Session sess, SortedSet<String> funcRights) {
		if (sess != null) {
			// The cast compiles for any SortedSet. It throws ClassCastException at runtime if the
			// set passed in does not implement Serializable.
			sess.setAttribute(USER_FUNC_RIGHT_SESSION, (Serializable) funcRights);
		}
	}


	/**
	 * 获取功能权限集合
	 * @param sess
	 * @return
	 */
	public static SortedSet<String> getFuncRight(Session sess) {
		if (sess != null) {
			// This is an unchecked cast, so it returns null when the attribute is absent. A value
			// of another type stored under this key fails only when the caller uses it as a set.
			return (SortedSet<String>) sess.getAttribute(USER_FUNC_RIGHT_SESSION);
		}
		return null;
	}
	
	/**
	 * 获取用户名称
	 * @param session
	 * @return
	 */
	public static String getUserName(Session session) {
		if (session != null) {
			return (String) session.getAttribute(USER_NAME_SESSION);
		}
		return null;
	}

	/**
	 * 取得当前投放主体用户ID
	 * @param sess
	 * @return
	 */
	public static Long getBrotherId(Session sess) {
		if (sess != null) {
			return (Long) sess.getAttribute(BROTHER_ID_SESSION);
		}
		return null;
	}
	/**
	 * 取得当前投放主体用户姓名
	 * @param sess
	 * @return
	 */
	public static String getBrotherName(Session sess) {
		if (sess != null) {
			return (String) sess.getAttribute(BROTHER_NAME_SESSION);
		}
		return null;
	}

	/**
	 * Overwrites the passport cookie with an empty value, using the same path and domain as
	 * writeCookie, so the browser's stored id is replaced.
	 */
	public static void clearCookie(HttpServletRequest request,
			HttpServletResponse response) {
		//清除SESSIONID
		String session_id = "";
		//写 Cookies
		response.addHeader("set-cookie", "BAIDUVAPASSPORTSID=" + session_id
				+ "; path=/; domain=.site.example; HttpOnly");
		return;
	}
	
	/**
	 * 判断session是否有效，更新session
	 * @param request
	 * @param response
	 * @param sid Svc传递过来的SessionID
	 * @return  true 有效， false 无效
	 */
	public boolean isSessionValid(HttpServletRequest request,
			HttpServletResponse response, String sid) {
		// valid becomes true only after the server returns a comm table with a uid. needRelogin
		// decides whether the local session is rebuilt.
		boolean valid = false;
		boolean needRelogin = false;
		Session sess = ExtMapSessionFactory.getMySession(request);
		Long localUID = getUserId(sess);
		String passportSessionId = (String) sess.getAttribute(PASSPORT_SESSION_ID);
		// Example: an empty session with sid "A" uses "A" and forces a relogin. An empty session
		// with a null sid returns false before any server call.
		if (passportSessionId == null) {//如果第一次SCC未登陆，则读取 SVC传递过来的SessionID信息
			passportSessionId = sid;
			if (passportSessionId == null) {
				log.info("Login from SVC : false " +
						"isSessionValid's sessionid is missing");
				return false;
			}
			needRelogin = true;	//从未登陆，则需要重新登陆
		}
		else { //已经登陆，则值和Svc传递的值比较，如果不等必须以Svc传递过来的sessionid为准，并重新登录 
			// Once the session holds a passport id, a missing sid reports the session as invalid.
			if (sid == null) {
				log.info("Login from SVC : false " +
						"isSessionValid's sessionid is missing");
				return false;
			}
			// Example: a stored id "B" with sid "A" switches to "A" and forces a relogin, so
			// managerLogin later stores "A" under both passport keys.
			if (!sid.equals(passportSessionId)) { //判断是否 相同
				log.info("Login from SVC : warn " +
						"sessions don't equal svcsessionid and sccsessionid");
				passportSessionId = sid;	//不等，则必须 以Svc传递过来的sessionid为准
				needRelogin = true;
			}
		}
		try {
			// readSession throws ServiceException for status "2.0" and for any status other than
			// "1.0". The catch below turns both cases into false.
			Hashtable passportSession = readSession(passportSessionId);
			// A missing comm entry, or one whose text is "false", means the server holds no login
			// for this id. The method returns false without touching the local session.
			if (passportSession.get("comm") == null
					|| passportSession.get("comm").toString().equalsIgnoreCase(
							"false")) {
				log.info("Login from SVC : false " +
						"readSession can't read content from entpass session");
				log.info(passportSession.toString());
				return false;
			}
			Hashtable commHt = (Hashtable) passportSession.get("comm");
			// The uid must be a decimal string. A parse failure propagates as
			// NumberFormatException, because only ServiceException is caught here.
			Long remoteUID = new Long((String) commHt.get("uid"));
			if (remoteUID != null) {
				valid = true;
				// A relogin also happens when the session had no uid yet. Example: local uid null
				// and remote uid 42 lead managerLogin to store 42 together with the chosen id.
				if (localUID == null
						|| localUID.longValue() != remoteUID.longValue()) {
					needRelogin = true;//本地uid和Svc传递过来的uid不一致，需重新登陆
				}
				if (needRelogin) { // 登陆和SVC传递的用户不一致，重新登陆
					managerLogin(sess, remoteUID,
							passportSessionId);
				}
			} else {
				valid = false;
			}
		} catch (ServiceException se) {
			log.error("User," + localUID + ",check,invalid!");
			valid = false;
		}
		return valid;
	}

	/**
	 * 判断session是否有效，更新session
	 * @param request
	 * @param response
	 * @return  true 有效， false 无效
	 */
	public boolean isSessionValid(HttpServletRequest request,
			HttpServletResponse response) {
		boolean valid = false;
		boolean needRelogin = false;
		Session sess = ExtMapSessionFactory.getMySession(request);
		Long localUID = getUserId(sess);
		String passportSessionId = (String) sess.getAttribute(PASSPORT_SESSION_ID);
		// With no stored id, the cookie is the only source of the id. With a stored id, a
		// non-blank cookie value that differs replaces it for this check, although needRelogin
		// stays false in that branch.
		String cookieSid = SessionCmd.readCookie(request, response);
		if (passportSessionId == null) {
			passportSessionId = SessionCmd.readCookie(request, response);
			if (passportSessionId == null) {
				return false;
			}
			needRelogin = true;
		}
		
		else if (cookieSid != null && cookieSid.trim().length() > 0) {
			if(!cookieSid.equals(passportSessionId)) {
				passportSessionId = cookieSid;
			}
			
		}
		
		try {
			Hashtable passportSession = readSession(passportSessionId);
			if (passportSession.get("comm") == null
					|| passportSession.get("comm").toString().equalsIgnoreCase(
							"false")) {
				return false;
			}
			Hashtable commHt = (Hashtable) passportSession.get("comm");
			Long remoteUID = new Long((String) commHt.get("uid"));
			if (remoteUID != null) {
				valid = true;
				// Both branches set needRelogin. Once a uid is read, managerLogin therefore always
				// runs and rebuilds the session, even when the local and remote uids match.
				if (localUID == null
						|| localUID.longValue() != remoteUID.longValue()) {
					needRelogin = true;
				}
				else {
					needRelogin = true;
				}
				if (needRelogin) {
					managerLogin(sess, remoteUID,
							passportSessionId);
				}
			} else {
				valid = false;
			}
		} catch (ServiceException se) {
			log.error("User," + localUID + ",check,invalid!");
			valid = false;
		}
		return valid;
	}
	
	/**
	 * 获得用户投放主体
	 * @param sess
	 * @return 投放主体
	 */
	public static Long getDataRight(Session sess) {
		// Returns null for a null session or a missing attribute. A value of another type raises
		// ClassCastException on the final cast.
		if (sess == null) {
			return null;
		}
		if(sess.getAttribute(USER_DATA_RIGHT_SESSION) == null) {
			return null;
		}
		return (Long) sess.getAttribute(USER_DATA_RIGHT_SESSION);
	}

	/**
	 * 取得当前登录用户ID
	 * @param sess
	 * @return
	 */
	public static Long getUserId(Session sess) {
		if (sess == null) {
			return null;
		}
		if(sess.getAttribute(USER_ID_SESSION) == null) {
			return null;
		}
		return (Long) sess.getAttribute(USER_ID_SESSION);
	}

	/**
	 * 取得客户经理的名称
	 * @param sess
	 * @return 客户经理的名称
	 */
	public static String getYunYingName(Session sess) {
		// Uses instanceof instead of a plain cast, so a value of the wrong type gives null rather
		// than an exception.
		if (sess == null) {
			return null;
		}
		Object userObject = sess.getAttribute(USER_YUNYINGNAME_SESSION);
		if (userObject instanceof String) {
			return (String) userObject;
		}
		return null;
	}

	/**
	 * 取得当前登录用户的ClassId
	 * @param sess
	 * @return
	 */
	public static Long getClassId(Session sess) {
		if (sess == null) {
			return null;
		}
		Object userObject = sess.getAttribute(USER_CLASSID_SESSION);
		if (userObject instanceof Long) {
			return (Long) userObject;
		}
		return null;
	}

	/**
	 * 取得当前常用链
	 * @param sess
	 * @return
	 */
	public static List getCommonLinkList(Session sess) {
		// Returns the raw List stored in the session, or null when it is absent or not a List.
		// Changes the caller makes to that list affect the session's own list object.
		if (sess == null) {
			return null;
		}
		Object linkList = sess.getAttribute(COMMON_LINKS);
		if (linkList instanceof List) {
			return (List)linkList;
		}
		return null;
	}

	/**
	 * 取得当前二级账户首页跳转用户Id
	 * @param sess
	 * @return
	 */
	public static Long getSubSecondNum(Session sess) {
		// Falls back to 0 rather than null, for a null session, a missing attribute or a non-Long
		// value.
		Long result = new Long(0);
		if (sess == null) {
			return result;
		}
		Object secondNum = sess.getAttribute(SUB_SECOND_NUM);
		if (secondNum instanceof Long) {
			return (Long)secondNum;
		}
		return result;
	}

	/**
	 * 用户登陆，设置用户参数
	 * 
	 * @throws ServiceException
	 */
	public void managerLogin(Session sess, Long managerId, String sessionId)
			throws ServiceException {
		// The session must be non-null. Clearing has to come first, because clearSession removes
		// USER_ID_SESSION and PASSPORT_SESSION_ID, and values written before the clear would be
		// lost.
		clearSession(sess);//清除上一用户Session
		sess.setAttribute(USER_ID_SESSION, managerId);//设置用户ID
		sess
				.setAttribute(PASSPORT_SESSION_ID, sessionId);
		sess.setAttribute(BACK_PASSPORT_SESSION_ID, sessionId);
	}

	/**
	 * read session's content
	 * 
	 * @param sessionId
	 * @return
	 * @throws ServiceException
	 */
	private static Hashtable readSession(String sessionId) throws ServiceException {
		Hashtable sessionContent = null;
		Hashtable ht = new Hashtable();
		Http http = new Http();
		// Called on every read. The returned map supplies the server URL, version, application id,
		// expiry and key used for this request.
		HashMap passport = PassportProperty.passportLoadBalance();
		ht = new Hashtable();
		ht.put("v", passport.get("PASSPORT_VERSION"));
		ht.put("aid", passport.get("APPLICATION_ID"));
		ht.put("sid", sessionId);
		ht.put("a", "read");
		ht.put("w", String.valueOf(isWriteable));
		ht.put("et", String.valueOf(passport.get("SESSION_EXPIRE")));
		// The form is posted with the ISO8859_1 charset. The reply text is unpacked with the
		// passport key into a table whose status, message and comm entries are read here and by
		// the callers.
		String retString = http.POST(passport.get("SESSION_SERVER_URL")
				.toString(), ht, "ISO8859_1");
		Hashtable retHt = JCoder.unpackData(retString, 2, 1, (String) passport.get("PASSPORT_KEY"));
		// Status is compared as text. "1.0" returns the whole reply table, "2.0" means the server
		// reset the session id, and any other value carries a message. Both failure cases log an
		// error and throw ServiceException.
		if (retHt.get("status").toString().equals("1.0")) {
			sessionContent = retHt;
		} else if (retHt.get("status").toString().equals("2.0")) {
			log.error("Session,read,failed,has reset sessionid");
			throw new ServiceException("Session," + sessionId
					+ ",read,failed,has reset sessionid");
		} else {
			log.error("Session,read,failed,because "
					+ retHt.get("message"));
			throw new ServiceException("Session," + sessionId
					+ ",read,failed,because " + retHt.get("message"));
		}
		return (sessionContent != null) ? sessionContent : new Hashtable();
	}


	/**
	 * 清空已经登录的用户的信息
	 * @param sess
	 */
	public static void clearSession(Session sess) {
		// The session must be non-null, since it is used without a check. BACK_PASSPORT_SESSION_ID
		// and SEC_ACCOUNT_LIST are left in place. The literal keys mainMenu and subMenu are
		// removed along with the constants.
		sess.removeAttribute(USER_ID_SESSION);//清除登陆用户ID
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
		sess.removeAttribute(USER_NAME_SESSION);
		sess.removeAttribute(BROTHER_NAME_SESSION);
		sess.removeAttribute(BROTHER_ID_SESSION);
		sess.removeAttribute("mainMenu");
		sess.removeAttribute("subMenu");
	} 
	
	public static void writeCookie(HttpServletRequest request,
			HttpServletResponse response) {
		// If the attribute is absent, the cookie value becomes the text "null" through string
		// concatenation.
		String session_id = (String) ExtMapSessionFactory.getMySession(request).getAttribute(
				"PASSPORT_SESSION_ID");
		//写 Cookies
		response
				.addHeader("set-cookie", "BAIDUVAPASSPORTSID=" + session_id
						+ "; path=/; domain=.site.example; HttpOnly");

		return;
	}
	
	public static void writeCookieForSvc(HttpServletRequest request,
			HttpServletResponse response, String key) {
		// Reads its value from the same source as writeCookie, but writes it under a cookie name
		// the caller chooses. A null or blank key writes no header at all.
		String session_id = (String) ExtMapSessionFactory.getMySession(request).getAttribute(
				"PASSPORT_SESSION_ID");
		//写 Cookies
		if (key != null && key.trim().length() > 0) {
			response.addHeader("set-cookie", key + "=" + session_id
					+ "; path=/; domain=.site.example; HttpOnly");
		}
	}
	/**
	 * Returns the value of the first cookie named BAIDUVAPASSPORTSID. It returns null when the
	 * request has no cookies or none match. An empty value is returned as it is.
	 */
	public static String readCookie(HttpServletRequest request, 
			HttpServletResponse response) {
		String session_id = null;
		//读 Cookie
		Cookie[] cookieArray = request.getCookies();
		if (cookieArray == null || cookieArray.length == 0) {
			return session_id;
		}
		else {
			for (int i = 0; i < cookieArray.length; i++) {
				if (cookieArray[i].getName().toString().equals("BAIDUVAPASSPORTSID")) {
					session_id = cookieArray[i].getValue();
					break;
				}
			}
		}
		return session_id;
	}
}
