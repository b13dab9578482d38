/*
 * Hands out one MySession per uuid and keeps each in a concurrent map, so repeated calls with the
 * same uuid return the same object. Every session shares the injected CacheClient, so
 * setCacheClient must run before getMySession.
 */
package com.baidu.rigel.mysession;

import com.baidu.rigel.mycache.CacheClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {

	private CacheClient cacheClient;

	private Map<String, MySession> container = new ConcurrentHashMap<String, MySession>();

	public MySession getMySession(String uuid) {
		MySession sess = container.get(uuid);
		if (sess != null) {
			return sess;
		}
		// A session built before setCacheClient has run keeps a null client for good.
		sess = new MySession(cacheClient, uuid);
		container.put(uuid, sess);
		return sess;

	}

	public void setCacheClient(CacheClient cacheClient) {
		this.cacheClient = cacheClient;
	}
}
