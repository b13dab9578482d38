/*
 * Contract for a session identified by getUUID: Serializable values are stored, read, replaced and
 * removed by name, removeAll drops them all, and getCookie yields a cookie for the session.
 */
package com.baidu.rigel.service.session.bo;

import java.io.Serializable;

import javax.servlet.http.Cookie;

/**
 * session接口
 */
public interface Session {
	public void put(String name, Serializable o); 
	public Object get(String name); 
	public Object getAttribute(String name);
	public void setAttribute(String name, Serializable o);
	public void replaceAttribute(String name, Serializable o);
	public void removeAttribute(String name);		
	public String getUUID();
	public Cookie getCookie();
	public void removeAll();	
	@Deprecated
	public void save();
}
