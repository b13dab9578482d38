/*
 * Holds per-thread request context in static ThreadLocal fields: a position id, a uuid, a session,
 * page and module names, a role set, and data and business maps, each map paired with a type id.
 * Every accessor reads or writes only the calling thread's copy, so values set on one thread are
 * invisible to others. The disable methods can lock the page and module names, after which their
 * setters silently do nothing. clear() resets every field and unlocks both names; it should run
 * when a thread's work ends, since otherwise the values stay for that thread's next task.
 */
package com.baidu.rigel.service.usercenter.tool;

import com.baidu.rigel.service.session.bo.Session;

import java.util.Map;
import java.util.Set;

public class ThreadLocalInfo {
	/**
	 * Starts at 0 on each thread, so getThreadPosition returns 0 rather than null until a value is
	 * set.
	 */
	private static final ThreadLocal<Long> posid = new ThreadLocal<Long>() {
		@Override
		protected Long initialValue() {
			return 0L;
		}
	};
	private static final ThreadLocal<String> uuid = new ThreadLocal<String>();
	private static final ThreadLocal<Session> extMapSession = new ThreadLocal<Session>();
	
	public static Long getThreadPosition() {
		return posid.get();
	}

	public static void setThreadPosition(Long id) {
		posid.set(id);
	}

	public static String getThreadUuid() {
		return uuid.get();
	}

	public static void setThreadUuid(String uid) {
		uuid.set(uid);
	}
	
	/**
	 * 将Session放入ThreadLocal
	 * @param session
	 */
	public static void setThreadSession(Session session) {
		extMapSession.set(session);
	}

	/**
	 * 取得放入ThreadLocal的Session
	 */
	public static Session getThreadSession() {
		return extMapSession.get();
	}
	
	private static final ThreadLocal<String> page = new ThreadLocal<String>();
	private static final ThreadLocal<String> module = new ThreadLocal<String>();
	private static final ThreadLocal<Set<String>> roles = new ThreadLocal<Set<String>>();
	private static final ThreadLocal<Map<String, String>> data= new ThreadLocal<Map<String, String>>();
	private static final ThreadLocal<String> dataTypeId = new ThreadLocal<String>();
	private static final ThreadLocal<Map<String, String>> business = new ThreadLocal<Map<String, String>>();
	private static final ThreadLocal<String> businessTypeId = new ThreadLocal<String>();
	/**
	 * Both flags start true; once disableSetPageName or disableSetModuleName sets one to false,
	 * the matching setter ignores further names on this thread until clear() runs.
	 */
	private static final ThreadLocal<Boolean> allowChangePageName = new ThreadLocal<Boolean>(){
		@Override
		protected Boolean initialValue() {
			return true;
		}
	};
	private static final ThreadLocal<Boolean> allowChangeModuleName = new ThreadLocal<Boolean>(){
		@Override
		protected Boolean initialValue() {
			return true;
		}
	};

	public static void setRoleInfo(Set<String> roleInfo) {
		roles.set(roleInfo);
	}

	public static Set<String> getRoleInfo() {
		return roles.get();
	}

	public static void setPageName(String name) {
		if(!allowChangePageName.get()){
			return;
		}
		page.set(name);
	}

	public static String getPageName() {
		return page.get();
	}

	public static void setModuleName(String name) {
		if(!allowChangeModuleName.get()){
			return;
		}
		module.set(name);
	}

	public static String getModuleName() {
		return module.get();
	}

	/**
	 * Stores the map and its type id together; a later call replaces both.
	 */
	public static void setDataInfo(String typeId, Map<String, String> info) {
		data.set(info);
		dataTypeId.set(typeId);
	}

	public static Map<String, String> getDataInfo() {
		return data.get();
	}

	public static String getDataInfoTypeId() {
		return dataTypeId.get();
	}

	public static void setBusinessInfo(String typeId, Map<String, String> info){
		business.set(info);
		businessTypeId.set(typeId);
	}

	public static Map<String, String> getBusinessInfo() {
		return business.get();
	}
	
	public static String getBusinessInfoTypeId() {
		return businessTypeId.get();
	}

	
	
	public static void disableSetPageName(){
		allowChangePageName.set(false);
	}
	public static void disableSetModuleName(){
		allowChangeModuleName.set(false);
	}

	public static void clear() {
		page.remove();
		module.remove();
		roles.remove();
		data.remove();
		dataTypeId.remove();
		business.remove();
		businessTypeId.remove();
		uuid.remove();
		extMapSession.remove();
		// The position and both flags are set back to their initial values rather than removed,
		// which gives the same results as a fresh thread: a position of 0 and unlocked setters.
		posid.set(0L);
		allowChangePageName.set(true);
		allowChangeModuleName.set(true);
	}
	
}
