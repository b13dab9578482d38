/*
 * Keeps named CacheClient instances in a concurrent map and builds them when init runs, directly
 * or through afterPropertiesSet, from a list of string maps, one per client. Numeric settings are
 * parsed with Integer.parseInt, missing keys fall back to CacheClient defaults, and every client
 * built by init uses KETAMA_HASH. Clients are looked up by name, and removing one or tearing down
 * the manager flushes that client's servers before shutting it down.
 */
package com.baidu.rigel.mycache;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.spy.memcached.HashAlgorithm;

import org.springframework.beans.factory.InitializingBean;

/**
 * CacheClient的管理类，用于管理spring xml文件隔离
 *
 */
public class CacheManager implements InitializingBean {

    /**
     * Keys read from each config map. Numeric values are parsed with Integer.parseInt, so a
     * non-numeric value makes init throw NumberFormatException.
     */
    public static final String CONFIG_CACHENAME = "cachename";
    public static final String CONFIG_ADDRES = "addrs";
    public static final String CONFIG_EXPIRATION = "expiration";
    public static final String CONFIG_OPTIMEOUT = "opTimeout";
    public static final String CONFIG_TRANSCODER = "transcoder";
    public static final String CONFIG_COMPRESSION = "compression";
    public static final String CONFIG_QLEN = "qLen";
    public static final String CONFIG_BUFSIZE = "bufSize";

    /**
     * ConcurrentHashMap lets destory remove entries while iterating. It rejects null keys, so a
     * null cache name throws NullPointerException in createCache, getCache and removeCache.
     */
    private Map<String, CacheClient> container = new ConcurrentHashMap<String, CacheClient>();
    private List<Map<String, String>> config;
    /**
     * Set only after every config entry has produced a client. A failure part-way leaves it false,
     * so a later init rebuilds all entries and replaces those already created.
     */
    private boolean isInit = false;

    /**
     * 创建一个Memcache客户端（一个缓存客户端）
     * @param cachename	客户端name
     * @param addrs		缓存集群信息
     * @param transcoder 默认序列化 or hessian
     * @param compression 超过指定大小（单位为字节）的对象压缩再进行传输
     * @param hash 一致性hash算法 or hash求余
     * @param qLen	操作队列长度
     * @param bufSize 输入缓冲区大小
     * @param expiration 缓存对象的默认失效时间
     * @param opTimeout	到memcached的操作超时时间，单位为毫秒。
     * @return	CacheClient
     * @throws IOException
     */
    public CacheClient createCache(String cachename, String addrs,
                                   int transcoder, int compression, HashAlgorithm hash, int qLen, int bufSize, int expiration, long opTimeout) throws IOException {
        // An existing client with the same name is shut down once the replacement is stored, so
        // holders of the old reference keep a closed client.
        CacheClient old = container.get(cachename);
        // The constructor fills in defaults, then these setters overwrite expiration and opTimeout
        // with the given values as they are; an expiration of 0 replaces the constructor's
        // 2592000.
        CacheClient cc = new CacheClient(cachename, addrs, transcoder, compression, hash, qLen, bufSize);
        cc.setExpiration(expiration);
        cc.setOpTimeout(opTimeout);
        container.put(cachename, cc);
        if (null != old) {
            old.shutdown();
        }
        return cc;
    }

    /**
     * 获取具体的一个Memcache客户端
     * @param cachename
     * @return CacheClient
     */
    public CacheClient getCache(String cachename) {
        return container.get(cachename);
    }

    /**
     * 删除一个Memcache客户端
     * @param cachename
     */
    public void removeCache(String cachename) {
        CacheClient cc = container.get(cachename);
        if (null != cc) {
            // The flush runs before shutdown because it needs the open connection, and it waits
            // without a timeout.
            cc.flush();		//置过期
            cc.shutdown();
            container.remove(cachename);
        }
    }

    /**
     * 判断是否加载了配置文件
     * 如果已经加载了，则跳过
     * @throws IOException
     */
    public void init() throws IOException {
        // Calls after a successful run return at once. config must be set first, since the loop
        // reads it directly.
        if(this.isInit) {
            return;
        }
        for (Map<String, String> mp : config) {
            String cachename = mp.get(CONFIG_CACHENAME);
            String addrs = mp.get(CONFIG_ADDRES);
            int transcoder = null != mp.get(CONFIG_TRANSCODER) ? Integer.parseInt(mp.get(CONFIG_TRANSCODER)) : CacheClient.TRANSCODER_DEAFULT;
            int compression = null != mp.get(CONFIG_COMPRESSION) ? Integer.parseInt(mp.get(CONFIG_COMPRESSION)) : CacheClient.DEFAULT_COMPRESSION_THRESHOLD;
            // A missing expiration yields 0, which createCache stores as it is instead of the
            // client default.
            int expiration = null != mp.get(CONFIG_EXPIRATION) ? Integer.parseInt(mp.get(CONFIG_EXPIRATION)) : 0;
            // Parsed as an int and widened to long, so values beyond the int range fail to parse.
            long opTimeout = null != mp.get(CONFIG_OPTIMEOUT) ? Integer.parseInt(mp.get(CONFIG_OPTIMEOUT)) : CacheClient.DEFAULT_OPERATION_TIMEOUT;
            int qLen = null != mp.get(CONFIG_QLEN) ? Integer.parseInt(mp.get(CONFIG_QLEN))	: CacheClient.DEFAULT_OP_QUEUE_LEN;
            int bufSize = null != mp.get(CONFIG_BUFSIZE) ? Integer.parseInt(mp.get(CONFIG_BUFSIZE)) :  CacheClient.DEFAULT_READ_BUFFER_SIZE;
            // The hash algorithm is not read from config; every client built here uses consistent
            // hashing.
            HashAlgorithm hash = HashAlgorithm.KETAMA_HASH;
            // A repeated cache name in config replaces the earlier client, which createCache then
            // shuts down.
            createCache(cachename, addrs, transcoder, compression, hash, qLen, bufSize, expiration, opTimeout);
        }
        this.isInit = true;
    }

    /**
     * Flushes, shuts down and removes each client. isInit is not reset, so a later init returns
     * without rebuilding anything.
     */
    public void destory() throws IOException {
        for (Map.Entry<String, CacheClient> et : container.entrySet()) {
            CacheClient cc = et.getValue();
            if (null != cc) {
                cc.flush();		//置过期
                cc.shutdown();
                container.remove(et.getKey());
            }
        }
    }

    public List<Map<String, String>> getConfig() {
        return config;
    }

    public void setConfig(List<Map<String, String>> config) {
        this.config = config;
    }

    public boolean isInit() {
        return isInit;
    }

    @Override
    protected void finalize() throws Throwable {
        // Teardown also runs if the manager is finalized, flushing and shutting down any clients
        // it still holds.
        this.destory();
        super.finalize();
    }

    /**
     * 在properties设置完成后会执行该方法的初始化
     * 本质上就是执行了一次init()方法
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        this.init();
    }
}
