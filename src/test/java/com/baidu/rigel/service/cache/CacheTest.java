/*
 * Uses the memcached-backed cache beans from the Spring context against a running memcached. Every
 * test writes under one key made unique per test instance from System.nanoTime, so tests do not
 * read each other's entries. The tests cover the plain client with a loader, a cached method proxy
 * with flushing, a named cache from the manager, PHP session data read from memcached, and a
 * Struts action that shows a cached value.
 */
package com.baidu.rigel.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.mycache.CacheManager;
import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.service.cache.loader.CacheLoader;
import com.baidu.rigel.service.cache.memcached.MemCachedCachingModel;
import com.baidu.rigel.service.cache.memcached.MemCachedFlushingModel;
import com.baidu.rigel.util.phpserialize.MemcacheUtil;
import com.baidu.rigel.util.phpserialize.PHPSession;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springmodules.cache.interceptor.proxy.CacheProxyFactoryBean;
import org.springmodules.cache.provider.CacheProviderFacade;

/** The memcached clients of the cache area, as the program's context builds them, on the real memcached. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CacheTest {

    private final String key = "cachearea-" + System.nanoTime();

    @Resource
    private CacheClient sessionCacheClient;

    @Resource
    private CacheClient memCachedManager;

    @Resource
    private CacheProviderFacade cacheProviderFacade;

    @Resource
    private CacheManager saleCacheManager;

    @Resource
    private MemcacheUtil phpSessionMemcache;

    @Resource
    private CacheClient webCacheClient;

    @Autowired
    private ApplicationContext context;

    @Test
    public void clientSetsGetsDeletesAndLoadsOnce() {
        // set and delete report true while the key exists, and after delete get gives null.
        assertTrue(sessionCacheClient.set(key, "v"));
        assertEquals("v", sessionCacheClient.get(key));
        assertTrue(sessionCacheClient.delete(key));
        assertNull(sessionCacheClient.get(key));
        // The array lets the anonymous loader count its calls; the first getWithLoader misses and
        // loads, the second finds the stored value, so loads ends at 1.
        final int[] loads = {0};
        CacheLoader loader = new CacheLoader() {
            public Object load(String k) {
                loads[0]++;
                return "loaded " + k;
            }
        };
        assertEquals("loaded " + key, sessionCacheClient.getWithLoader(key, loader));
        assertEquals("loaded " + key, sessionCacheClient.getWithLoader(key, loader));
        assertEquals(1, loads[0]);
    }

    /**
     * Interface the proxy exposes: next is matched by name to the caching model and reset to the
     * flushing model.
     */
    public interface Counter {
        Integer next(String name);

        void reset();
    }

    @Test
    public void cachedMethodIsServedFromMemcachedUntilFlushed() {
        final int[] calls = {0};
        // afterPropertiesSet is called by hand because this proxy is not a context bean; getObject
        // then returns the proxied Counter.
        CacheProxyFactoryBean proxy = new CacheProxyFactoryBean();
        proxy.setCacheProviderFacade(cacheProviderFacade);
        proxy.setTarget(new Counter() {
            public Integer next(String name) {
                return ++calls[0];
            }

            public void reset() {
            }
        });
        MemCachedCachingModel caching = new MemCachedCachingModel();
        // The cache name is the test key, so cached entries and their key set live under names of
        // this test only.
        caching.setCacheName(key);
        proxy.setCachingModels(Collections.singletonMap("next", caching));
        MemCachedFlushingModel flushing = new MemCachedFlushingModel();
        flushing.setCacheNames(new String[] {key});
        proxy.setFlushingModels(Collections.singletonMap("reset", flushing));
        proxy.afterPropertiesSet();
        Counter counter = (Counter) proxy.getObject();

        // Two calls with the same argument both return 1: the second is served from memcached and
        // the target's counter is not bumped.
        assertEquals(Integer.valueOf(1), counter.next("a"));
        assertEquals(Integer.valueOf(1), counter.next("a"));
        // The key set stored under the cache name plus CACHE_KEYS_SUFFIX holds one entry for the
        // single cached argument.
        assertEquals(1, ((Set<?>) memCachedManager.get(key + "CACHE_KEYS_SUFFIX")).size());
        // reset flushes that cache, so the next call reaches the target again and returns 2.
        counter.reset();
        assertEquals(Integer.valueOf(2), counter.next("a"));
    }

    @Test
    public void namedCacheClientPutsAndGets() {
        // The manager hands out the client configured under the name sale, and the set and get go
        // through it.
        com.baidu.rigel.mycache.CacheClient sale = saleCacheManager.getCache("sale");
        assertTrue(sale.set(key, "v"));
        assertEquals("v", sale.get(key));
    }

    @Test
    public void phpSessionIsReadFromMemcached() throws Exception {
        // The value is PHP session text of name|serialized-value pairs kept for 60 seconds;
        // getPHPSession parses it so uid reads back as the integer 5 and serialize gives the same
        // text.
        assertTrue(phpSessionMemcache.set(key, 60, "uid|i:5;name|s:3:\"abc\";"));
        PHPSession session = phpSessionMemcache.getPHPSession(key);
        assertEquals(5, session.get("uid", Integer.class));
        assertEquals("uid|i:5;name|s:3:\"abc\";", session.serialize());
    }

    @Test
    public void queryActionShowsTheCachedValue() throws Exception {
        // WebChain.start uses the test context to run requests through the web layer; the value is
        // put in through webCacheClient first so the action can read it by the id parameter.
        WebChain.start(context);
        assertTrue(webCacheClient.set(key, 60, "shown"));
        MockHttpServletRequest request = WebChain.request("/query-cache-service.action");
        request.addParameter("id", key);
        // The action forwards to its JSP and leaves the value as data on the Struts value stack,
        // read here from the request attribute.
        assertEquals("/WEB-INF/content/query-cache-service.jsp", WebChain.run(request).getForwardedUrl());
        assertEquals("shown", ((ValueStack) request.getAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY)).findValue("data"));
    }
}
