/*
 * Names the one cache in which a cached method's results are stored; the name is null until the
 * setter is called.
 */
package com.baidu.rigel.service.cache.memcached;

import org.springmodules.cache.CachingModel;

/**
 * 方法缓存的配置：缓存在名为cacheName的cache中
 */
public class MemCachedCachingModel implements CachingModel {

    private static final long serialVersionUID = 1L;

    /**
     * Read by the MemCached provider side through the getter.
     */
    private String cacheName;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }
}
