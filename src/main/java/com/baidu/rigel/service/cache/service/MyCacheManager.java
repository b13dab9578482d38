/*
 * Declares basic cache operations: store, read, replace and remove values by key, optionally with
 * a timeout, extend a key's timeout, and shut the cache down.
 */
package com.baidu.rigel.service.cache.service;

public interface MyCacheManager {
	
	String put(Object key, Object value);

	String put(Object key, Integer timeout, Object value);

	Object get(Object key);

	String remove(Object key);

	String replace(Object key, Object value);
	
	String replace(Object key, Integer timeout, Object value);
	
	void shutdown();
	
	boolean extendTime(String key, Integer timeout);
}
