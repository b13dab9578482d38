/*
 * Adapts a memcached CacheClient to MyCacheManager. Each key is turned into a string with
 * toString, and the boolean outcome of each write, replace or delete is returned as the text
 * "true" or "false".
 */
package com.baidu.rigel.service.cache.service.impl;

import com.baidu.rigel.service.cache.CacheClient;
import com.baidu.rigel.service.cache.service.MyCacheManager;

/**
 * 基于CacheClient(memcached)的MyCacheManager，超时时间单位为秒；返回值为memcached操作是否成功
 */
public class MyCacheManagerImpl implements MyCacheManager {

    /**
     * Must be injected before any other method runs, since every method dereferences it.
     */
    private CacheClient cacheClient;

    public void setCacheClient(CacheClient cacheClient) {
        this.cacheClient = cacheClient;
    }

    public String put(Object key, Object value) {
        // A null key throws NullPointerException here, before the client is reached.
        return String.valueOf(cacheClient.set(key.toString(), value));
    }

    public String put(Object key, Integer timeout, Object value) {
        return String.valueOf(cacheClient.set(key.toString(), timeout, value));
    }

    public Object get(Object key) {
        return cacheClient.get(key.toString());
    }

    public String remove(Object key) {
        return String.valueOf(cacheClient.delete(key.toString()));
    }

    public String replace(Object key, Object value) {
        return String.valueOf(cacheClient.replace(key.toString(), value));
    }

    public String replace(Object key, Integer timeout, Object value) {
        return String.valueOf(cacheClient.replace(key.toString(), timeout, value));
    }

    public void shutdown() {
        cacheClient.shutdown();
    }

    /**
     * Resets a key's expiry by reading the value and writing it back with the new timeout. A
     * missing key returns false, and the && short-circuit then skips the set. Unlike the methods
     * above, the key is passed as is, with no toString.
     */
    public boolean extendTime(String key, Integer timeout) {
        Object value = cacheClient.get(key);
        return value != null && cacheClient.set(key, timeout, value);
    }
}
