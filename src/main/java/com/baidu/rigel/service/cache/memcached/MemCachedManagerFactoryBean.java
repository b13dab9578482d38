/*
 * Spring factory bean that builds one CacheClient in afterPropertiesSet from the cache name and
 * address string given by the setters. It hands that same instance out as a singleton and shuts it
 * down on destroy. getObject returns null before initialization or after destroy.
 */
package com.baidu.rigel.service.cache.memcached;

import com.baidu.rigel.service.cache.CacheClient;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class MemCachedManagerFactoryBean implements FactoryBean, InitializingBean, DisposableBean {

    private CacheClient cacheManager;

    private String cahceName;

    private String addrs;

    public Object getObject() throws Exception {
        return cacheManager;
    }

    public Class getObjectType() {
        return CacheClient.class;
    }

    public boolean isSingleton() {
        return true;
    }

    public void afterPropertiesSet() throws Exception {
        cacheManager = new CacheClient(cahceName, addrs);
    }

    public void destroy() throws Exception {
        cacheManager.shutdown();
        // Clearing the field makes a later getObject return null, and a second destroy call fails
        // with a NullPointerException.
        cacheManager = null;
    }

    public void setCahceName(String cahceName) {
        this.cahceName = cahceName;
    }

    public void setAddrs(String addrs) {
        this.addrs = addrs;
    }
}
