/*
 * Base web action that stores and reads Serializable values in an injected CacheClient, keyed by a
 * string id. Before each cache call it checks that the client was injected, so the webCacheService
 * property must be set before save or get is called. The id, data and duration properties hold
 * request values for subclasses, and the two-argument save uses the duration property.
 */
package com.baidu.rigel.service.cache.web.action;

import com.baidu.rigel.platform.web.BaseActionSupport;
import com.baidu.rigel.service.cache.CacheClient;

import java.io.Serializable;

import org.springframework.util.Assert;

/**
 * cache service web action基类
 * 
 */
@SuppressWarnings("unchecked")
public abstract class BaseCacheServiceAction <T extends Serializable> 
		extends BaseActionSupport {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = 2802543560189792988L;
	
	private CacheClient webCacheService;
	
	private String id;
	
	private T data;
	
	/**
	 * Default lifetime passed to the cache: 60*60*24 = 86400, used by the two-argument save.
	 */
	private int duration = 60 * 60 * 24;

	public void setWebCacheService(CacheClient webCacheService) {
		this.webCacheService = webCacheService;
	}

	protected CacheClient getWebCacheService() {
		return webCacheService;
	}
	
	private void checkCacheService(){
		// Spring's Assert throws IllegalArgumentException here when no client was injected.
		Assert.notNull(webCacheService, "'webCacheService' bean not found," +
				"please define CacheClient as bean name is 'webCacheService' in your spring container");
	}
	
	/**
	 * 保存数据
	 * @param id
	 * @param data
	 */
	public void save(String id, T data){
		checkCacheService();
		save(id, data, duration);
	}

	/**
	 * 保存数据
	 * @param id
	 * @param data
	 * @param duration
	 */
	public void save(String id, T data, int duration){
		checkCacheService();
		webCacheService.set(id, duration, data);
	}
	
	/**
	 * 获取数据
	 * @param id data id
	 * @return 缓存数据(若为数组则取第一个元素)
	 */
	public T get(String id){
		checkCacheService();
		Object result = webCacheService.get(id);
		// A cached Object[] is unwrapped to its first element, and an empty array throws
		// ArrayIndexOutOfBoundsException. The cast to T is unchecked, so a wrong type fails only
		// where the caller uses the value.
		if(result instanceof Object[]){
			result = ((Object[])result)[0];
		}
		return (T)result;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
