/*
 * Adds per-key property maps to the plain cache: each keyId holds named Serializable values that
 * can be set, read, listed, counted or deleted one at a time or in bulk.
 */
package com.baidu.rigel.service.cache.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExtCacheManager extends MyCacheManager{
	
	void hput(String keyId,String propName,Serializable propValue);
	
	Object hget(String keyId,String propName);
	
	boolean hdel(String keyId,String propName);
	
	Set<String> hKeys(String keyId);
	
	List<Object> hValues(String keyId);
	
	boolean hExists(String keyId,String propName);
	
	long hLen(String keyId);
	
	void hmSet(String keyId,Map<String, Serializable> propValue);
	
	List<Object> hmGet(String keyId,String... propNames);
	
	Map<String, Object> hGetAll(String keyId);
}
