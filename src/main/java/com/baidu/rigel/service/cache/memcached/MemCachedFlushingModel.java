/*
 * Lists the caches to flush for a method, with the other flushing settings taken from
 * AbstractFlushingModel.
 */
package com.baidu.rigel.service.cache.memcached;

import org.springmodules.cache.provider.AbstractFlushingModel;

/**
 * 方法缓存的刷新配置：刷新cacheNames中的各个cache
 */
public class MemCachedFlushingModel extends AbstractFlushingModel {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same array, not copied, so later changes by a caller show
     * through; null until set.
     */
    private String[] cacheNames;

    public String[] getCacheNames() {
        return cacheNames;
    }

    public void setCacheNames(String[] cacheNames) {
        this.cacheNames = cacheNames;
    }
}
