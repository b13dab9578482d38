/*
 * Declares one callback that produces a value for a string key.
 */
package com.baidu.rigel.service.cache.loader;

public interface CacheLoader {
    public Object load(String key) ;
}
