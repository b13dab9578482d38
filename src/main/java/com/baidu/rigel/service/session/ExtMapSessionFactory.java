/*
 * Finds or removes the session for an id through ExtMapSession, and reads or writes the session-id
 * cookie. A static initializer loads the cookie name, size setting and idle limit from the
 * cacheProperties bean, keeping the field defaults for any value it cannot read. Each lookup first
 * fetches the myCacheManager bean lazily, returns null with an error log for a null or blank id,
 * and otherwise passes the id and limitTime to ExtMapSession.getSessionFromCache. The no-argument
 * and request forms read the id from ThreadLocalInfo.getThreadUuid, so it must be set on the
 * thread beforehand.
 */
package com.baidu.rigel.service.session;

import com.baidu.rigel.util.ServiceLocator;
import com.baidu.rigel.service.cache.bo.CacheProperties;
import com.baidu.rigel.service.cache.service.MyCacheManager;
import com.baidu.rigel.service.session.bo.ExtMapSession;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 
 * 根据MySessionId 从 memcache中获得session信息（如果存在，未超时）<br>
 * 如果不存在，创建一个新的
 *
 */
public class ExtMapSessionFactory {
	/**
	 * Null until a lookup or getMyCacheManager fetches it; ExtMapSession reaches it only through
	 * getMyCacheManager.
	 */
	private static MyCacheManager myCacheManager;
	private static final Logger log = Logger
			.getLogger(ExtMapSessionFactory.class);
	/**
	 * Cookie name for readCookie and writeCookie, loaded at class init; set to null if reading it
	 * throws.
	 */
	@Deprecated
	public static String MYSESSIONID=null;
	@Deprecated
	public static float bigSessionSize=16;
	//30分钟
	public static  long limitTime=60*30*1000;
	
	static{
		//从配置中读取
		CacheProperties cacheProperties=null;
		// The outer catch keeps class loading from failing if the fallback itself throws; each
		// property has its own try, so one failed read keeps only that default.
		try{
		try{
		cacheProperties=(CacheProperties) ServiceLocator.getInstance().getBean("cacheProperties");
		}catch(Exception e){
			log.error("get cacheProperties from beanContxt is null ,please check config file applicationContext-cache.xml! ");
			log.error("use default new cacheProperties object !");
			cacheProperties=new CacheProperties();
		}
		try{
		bigSessionSize=cacheProperties.getBigSessionSize();
		}catch(Exception e){
			log.error("get property bigSessionSize error:"+e);
			log.info("bigSessionSize use default value:"+bigSessionSize);
		}
		
		try{
			MYSESSIONID=cacheProperties.getMySessionId();
		}catch(Exception e){
			MYSESSIONID=null;
			log.error("get property MYSESSIONID error:"+e);
			log.info("MYSESSIONID use default value:"+MYSESSIONID);
		}
	
		// Idle limit in milliseconds; the default 60*30*1000 = 1,800,000 (30 minutes) stays if the
		// getter throws.
		try{
			limitTime=cacheProperties.getSessionLimitTime();
		}catch(Exception e){
			log.error("get property limitTime error:"+e);
			log.info("limitTime use default value:"+limitTime);
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 如果存在当前session:
	 * 		delete Session  and  the mapping  of UUID and Cache information
	 * @param request
	 * @param response
	 */
	@Deprecated
	public static void removeMySession(HttpServletRequest request,HttpServletResponse response) {
		// getMySession also fetches myCacheManager, so the field is set when the remove below
		// runs.
		Session session = getMySession(request, response);	
		if(session == null) {
			return ;
		}
		// removeAll deletes the attribute entries and the uuid:uuid key map; the next remove then
		// drops the entry under the bare uuid, the same key getSessionFromCache removes on expiry.
		session.removeAll();
		myCacheManager.remove(session.getUUID());	
	}
	
	public static void removeMySession() {
		Session session = getMySession();	
		if(session == null) {
			return ;
		}
		session.removeAll();
		myCacheManager.remove(session.getUUID());	
	}
	
	public static void removeMySession(String key) {
		Session session = getMySession(key);	
		if(session == null) {
			return ;
		}
		session.removeAll();
		myCacheManager.remove(session.getUUID());	
	}
	
	/**
	 * 
	 * @param key
	 * @return
	 */
	public static Session getMySession(String key) {
		// 获取缓存管理器
				if(myCacheManager == null) {
					myCacheManager = (MyCacheManager) ServiceLocator.getInstance()
							.getBean("myCacheManager");
				}  
				String MyMapSessionId=key;
				if(MyMapSessionId==null||"".equals(MyMapSessionId.trim())){
					log.error("MyMapSessionID read from ThreadLocalInfo.getThreadUuid() is null !");
					return null;
				}
				return ExtMapSession.getSessionFromCache(MyMapSessionId, limitTime);

	}
	
	public static Session getMySession() {
		// 获取缓存管理器
				if(myCacheManager == null) {
					myCacheManager = (MyCacheManager) ServiceLocator.getInstance()
							.getBean("myCacheManager");
				} 
				// Returns null unless an id was stored in ThreadLocalInfo on this thread earlier.
				String MyMapSessionId=ThreadLocalInfo.getThreadUuid();	
				if(MyMapSessionId==null||"".equals(MyMapSessionId.trim())){
					log.error("MyMapSessionID read from ThreadLocalInfo.getThreadUuid() is null !");
					return null;
				}
				return ExtMapSession.getSessionFromCache(MyMapSessionId, limitTime);

	}
	
	/**
	 * 
	 * @param request
	 * @return
	 */
	@Deprecated
	public static Session getMySession(HttpServletRequest request) {
		// 获取缓存管理器
				if(myCacheManager == null) {
					myCacheManager = (MyCacheManager) ServiceLocator.getInstance()
							.getBean("myCacheManager");
				}	
				String MyMapSessionId=ThreadLocalInfo.getThreadUuid();	
				if(MyMapSessionId==null||"".equals(MyMapSessionId.trim())){
					log.error("MyMapSessionID read from ThreadLocalInfo.getThreadUuid() is null !");
					return null;
				}
				return ExtMapSession.getSessionFromCache(MyMapSessionId, limitTime);

	}
	
	/**
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@Deprecated
	public static Session getMySession(HttpServletRequest request,HttpServletResponse response) {
		return getMySession(request);
	}
 
	/**
	 * Same lazy lookup as the session methods; every cache access in ExtMapSession goes through
	 * here.
	 */
	public static MyCacheManager getMyCacheManager(){
		// 获取缓存管理器
				if(myCacheManager == null) {
					myCacheManager = (MyCacheManager) ServiceLocator.getInstance()
							.getBean("myCacheManager");
				}	
		return myCacheManager;
	}
	
	/**
	 * Path "/" sends the cookie for every path on its domain; no max age is set, so under the
	 * servlet API it lasts until the browser closes.
	 */
	public static void writeCookie(HttpServletResponse response, String session_id){
		 Cookie c = new Cookie(MYSESSIONID,session_id);
		 c.setDomain(".portal.example");
		 c.setPath("/");
	 	 response.addCookie(c);
	 }
	
	/**
	 * Returns the value of the first cookie whose name equals MYSESSIONID, or null when there are
	 * no cookies or none match; a null MYSESSIONID matches nothing because String.equals(null) is
	 * false.
	 */
	public static String readCookie(HttpServletRequest request) {
		Cookie[] cookieArray=request.getCookies();
		String session_id = null;
		if(cookieArray != null && cookieArray.length != 0) {
			for (int i = 0; i < cookieArray.length; i++) {
				if (cookieArray[i].getName().toString().equals(MYSESSIONID)) {
					session_id = cookieArray[i].getValue();
					break;
				}
			}
		}
		return  session_id;
	}
	
	/**
	 * Logs every cookie name and value at info level, or a notice when there are none; exceptions
	 * are printed, not thrown.
	 */
	public static void  showCookies(HttpServletRequest request) {
		try {
			 Cookie[] cookies = request.getCookies();
			 if (cookies != null && cookies.length > 0) {
				  for (int i = 0; i < cookies.length; i++) {
					  Cookie cookie = cookies[i];
					  String name = cookie.getName();
					  String value = cookie.getValue();
					  log.info("name: "+name+" value :"+value);
				  }
			 } else {
					log.info("cookie 中的内容为空！");				 
			 }
		} catch(Exception ex) {
			 ex.printStackTrace();
		} 
	 }
}
