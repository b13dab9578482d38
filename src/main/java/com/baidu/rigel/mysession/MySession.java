/*
 * Exposes the named attributes of one session, which are held in a shared CacheClient rather than
 * in this object. Each get, set and remove builds its cache key by joining the cache name, the
 * session uuid and the attribute name with no separator.
 */
package com.baidu.rigel.mysession;

import com.baidu.rigel.mycache.CacheClient;

public class MySession {

	private CacheClient cc;
	
	private String uuid;

	/**
	 * Protected, so sessions are created from inside this package, as SessionManager does.
	 */
	protected MySession(CacheClient cc, String uuid){
		this.cc= cc;
		this.uuid = uuid;
	}

	public Object getAttribute(String name){
		StringBuilder key = new StringBuilder();
		key.append(cc.getCachename()).append(this.uuid).append(name);
		return cc.get(key.toString());
	}

	public void setAttribute(String name, Object o){
		StringBuilder key = new StringBuilder();
		key.append(cc.getCachename()).append(this.uuid).append(name);
		cc.set(key.toString(), o);
	}
	
	public void removeAttribute(String name){
		StringBuilder key = new StringBuilder();
		key.append(cc.getCachename()).append(this.uuid).append(name);
		cc.delete(key.toString());
	}

}
