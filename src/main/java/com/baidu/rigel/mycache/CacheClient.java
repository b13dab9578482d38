/*
 * Wraps a spymemcached MemcachedClient so it can be set up either through constructors or as a
 * Spring bean, with setters followed by afterPropertiesSet. Both paths fill missing settings with
 * defaults, build a connection factory whose default transcoder is read from the tc field, then
 * open the client on the parsed address list. Blocking methods wait on the client's futures and
 * turn interrupts and execution failures into a logged false or null, while the async methods hand
 * the futures back. The loader methods fall back to a CacheLoader on a miss or a timed-out read
 * and store the loaded value with add. expiration and opTimeout are read on every call, while the
 * other settings reach the live client only when it is rebuilt.
 */
package com.baidu.rigel.mycache;

import com.baidu.rigel.mycache.loader.CacheLoader;
import com.baidu.rigel.service.cache.transcoders.HessianTranscoder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.ConnectionFactory;
import net.spy.memcached.DefaultConnectionFactory;
import net.spy.memcached.HashAlgorithm;
import net.spy.memcached.KetamaConnectionFactory;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.transcoders.SerializingTranscoder;
import net.spy.memcached.transcoders.Transcoder;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**
 * 该类是spymemcached的代理类
 * 作用是为 MemcacheClient可以作为spring的一个class在spring的xml文件中定义
 * 同时提供相应的getter和setter便于再次使用
 */
public class CacheClient implements InitializingBean {

    private static Logger log = Logger.getLogger(CacheClient.class);

    public static final String CACHE_NAME_DEFAULT = "default";
    public static final String ADDRS_DEFAULT = "127.0.0.1:11211";
    /**
     * Threshold in bytes handed to the transcoder; serialized values larger than it are
     * compressed.
     */
    public static final int DEFAULT_COMPRESSION_THRESHOLD = 1048575;

    /**
     * Codes accepted for the transcoder setting; any other value is replaced by TRANSCODER_DEAFULT
     * during setup, so 5 becomes 0.
     */
    public static final int TRANSCODER_DEAFULT = 0;
    public static final int TRANSCODER_HESSIAN = 1;

    /**
     * Milliseconds. Only the loader methods wait with this bound; the other blocking methods wait
     * without a limit.
     */
    public static final long DEFAULT_OPERATION_TIMEOUT = 1000;
    public static final int DEFAULT_OP_QUEUE_LEN = 16384;
    public static final int DEFAULT_READ_BUFFER_SIZE = 16384;
    /**
     * Seconds, so 2592000 is 30 days. Used by the add, set and replace overloads that take no exp
     * argument, and by the loader methods' writes.
     */
    public static final int DEFAULT_EXPIRATION = 2592000;

    private String cachename;
    private String addrs;
    private int compression;
    private int transcoder;
    private HashAlgorithm hash;

    /**
     * Starts at 0 and is filled with DEFAULT_OPERATION_TIMEOUT by the full constructor, or by
     * afterPropertiesSet while still not positive; a later setter call can store any value again.
     */
    private long opTimeout     = 0;
    private int  qLen;
    private int  bufSize;
    /**
     * Like opTimeout, it starts at 0 and is replaced by DEFAULT_EXPIRATION during setup. It is
     * read on every call, so setExpiration takes effect without rebuilding the client.
     */
    private int  expiration    = 0;

    /**
     * Built during setup. Its anonymous subclass returns tc as the default transcoder, so the
     * client encodes values with whichever transcoder the transcoder setting chose.
     */
    private ConnectionFactory connectionfactory;
    private Transcoder<Object> tc;
    /**
     * The single connection every cache method delegates to; afterPropertiesSet replaces it with a
     * new one rather than reconfiguring it.
     */
    private MemcachedClient mc;

    /**
     * Leaves every field unset for setter injection, with mc still null, so afterPropertiesSet
     * must run before any cache call.
     */
    public CacheClient() {

    }

    /**
     * The shorter constructors chain down to the seven-argument one, filling in the default
     * transcoder, compression threshold, NATIVE_HASH, queue length and buffer size in turn.
     */
    public CacheClient(String cachename, String addrs) throws IOException {
        this(cachename, addrs, TRANSCODER_DEAFULT);
    }

    public CacheClient(String cachename, String addrs, int transcoder) throws IOException {
        this(cachename, addrs, transcoder, DEFAULT_COMPRESSION_THRESHOLD);
    }

    public CacheClient(String cachename, String addrs, int transcoder, int compression)
            throws IOException {
        this(cachename, addrs, transcoder, compression, HashAlgorithm.NATIVE_HASH);
    }

    public CacheClient(String cachename, String addrs, int transcoder, int compression,
                       HashAlgorithm hash) throws IOException {
        this(cachename, addrs, transcoder, compression, hash, DEFAULT_OP_QUEUE_LEN, DEFAULT_READ_BUFFER_SIZE);
    }

    /**
     * Replaces each null or non-positive argument with its default, then builds the factory, the
     * transcoder and finally the client. The IOException comes from opening that client.
     */
    public CacheClient(String cachename, String addrs, int transcoder, int compression,
                       HashAlgorithm hash, int qLen, int bufSize) throws IOException {

        if (null == cachename) {
            cachename = CACHE_NAME_DEFAULT;
        }
        this.cachename = cachename;

        if (null == addrs) {
            addrs = ADDRS_DEFAULT;
        }
        this.addrs = addrs;

        if (transcoder != TRANSCODER_HESSIAN && transcoder != TRANSCODER_DEAFULT) {
            transcoder = TRANSCODER_DEAFULT;
        }
        this.transcoder = transcoder;

        if (compression <= 0) {
            compression = DEFAULT_COMPRESSION_THRESHOLD;
        }
        this.compression = compression;

        if (null == hash) {
            hash = HashAlgorithm.NATIVE_HASH;
        }
        this.hash = hash;

        if (qLen <= 0) {
            qLen = DEFAULT_OP_QUEUE_LEN;
        }
        this.qLen = qLen;

        if (bufSize <= 0) {
            bufSize = DEFAULT_READ_BUFFER_SIZE;
        }
        this.bufSize = bufSize;

        // These two checks read the fields, not arguments. Both fields start at 0, so here they
        // always receive the defaults.
        if (expiration <= 0) {
            expiration = DEFAULT_EXPIRATION;
        }

        if (opTimeout <= 0) {
            opTimeout = DEFAULT_OPERATION_TIMEOUT;
        }

        // KETAMA_HASH selects the consistent-hashing factory, which takes no hash argument; every
        // other algorithm goes to DefaultConnectionFactory along with qLen and bufSize.
        switch (hash) {
            case KETAMA_HASH:
                // getDefaultTranscoder reads the tc field when called rather than capturing it. tc
                // is assigned only in the next switch, so it must be set before the
                // MemcachedClient below is built.
                connectionfactory = new KetamaConnectionFactory(qLen, bufSize) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
            default:
                connectionfactory = new DefaultConnectionFactory(qLen, bufSize,
                        hash) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
        }

        // Both transcoders get the same compression threshold; after the normalization above, only
        // codes 0 and 1 reach this switch.
        switch (transcoder) {
            case TRANSCODER_HESSIAN:
                HessianTranscoder htc = new HessianTranscoder();
                htc.setCompressionThreshold(compression);
                tc = htc;
                break;
            case TRANSCODER_DEAFULT:
            default:
                SerializingTranscoder stc = new SerializingTranscoder();
                stc.setCompressionThreshold(compression);
                tc = stc;
                break;
        }

        mc = new MemcachedClient(connectionfactory, AddrUtil.getAddresses(addrs));
        // The name labels the client's IO thread, so a cache named sale gives sale-CacheThread.
        mc.setName(cachename + "-CacheThread");
    }

    /**
     * 作用是把键值对加入缓存中，如果键已存在，则不进行更新，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean add(String key, Object o) {
        // Waits with no time limit on the add future. An interrupt or a failed operation is logged
        // and reported as false, the same value as an add refused because the key exists. Runtime
        // exceptions are not caught here, unlike in set.
        try {
            return mc.add(key, this.expiration, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是把键值对加入缓存中，如果键已存在，则不进行更新，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean add(String key, int exp, Object o) {
        // Same as the add above, but with a caller-supplied expiration in place of the configured
        // one.
        try {
            return mc.add(key, exp, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是把键值对放入缓存中，如果键存在，则将更新，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean set(String key, Object o) {
        // Blocks until the store completes; interrupts, execution failures and runtime exceptions
        // from the client all become a logged false.
        try {
            return mc.set(key, this.expiration, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是把键值对放入缓存中，如果键存在，则将更新，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean set(String key, int exp, Object o) {
        // Per-call expiration variant of set, with the same unbounded wait and false on any caught
        // failure.
        try {
            return mc.set(key, exp, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是更新缓存，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean replace(String key, Object o) {
        // A replace on an absent key and a failed call both yield false, so the result alone
        // cannot tell them apart.
        try {
            return mc.replace(key, this.expiration, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是更新缓存，需要设置有效期<br>
     * 注意这里的键值对加入是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作是否成功
     */
    public Boolean replace(String key, int exp, Object o) {
        try {
            return mc.replace(key, exp, o).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是获取在缓存中键对应的值<br>
     * 注意这里的获取是synchronous方式，因为返回值是Object，而不是Future
     * @param key 缓存的键
     * @return 缓存键对应的值，如果不存在或获取失败，则返回为null
     */
    public Object get(String key) {
        // A miss, an interrupt, a failed operation and a runtime error all return null, so callers
        // cannot tell a missing key from a broken connection. The wait has no timeout.
        try {
            return mc.asyncGet(key).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 作用是获取在缓存中键数组对应的值<br>
     * 注意这里的获取是synchronous方式，因为返回值是Map<String, Object>，而不是Future<Map<String, Object>>
     * @param keys 缓存的键数组
     * @return 缓存中键数组对应的值的Map如果无法获取，则返回null
     */
    public Map<String, Object> getBulk(String[] keys) {
        // Arrays.asList wraps the array as a list view and delegates to the collection form.
        return getBulk(Arrays.asList(keys));
    }

    /**
     * 作用是获取在缓存中键数组对应的值<br>
     * 注意这里的获取是synchronous方式，因为返回值是Map<String, Object>，而不是Future<Map<String, Object>>
     * @param keys 缓存的键数组
     * @return 缓存中键数组对应的值的Map如果无法获取，则返回null
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getBulk(Collection<String> keys) {
        try {
            // Blocks without a timeout on one multi-key request. Null means the request itself
            // failed, while a successful result may hold fewer entries than keys requested.
            return mc.asyncGetBulk(keys).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            log.warn(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 该方法主要用于缓存穿透的处理，作用是获取在缓存中键对应的值，如果出现没有命中的情况，则用toload来获取值并记录在缓存里<br>
     * 注意这里的获取是synchronous方式，因为返回值是Object，而不是Future
     * @param key 缓存的键
     * @param toload 指定从缓存中获取不命中时的获取方式
     * @return 缓存中键对应的值，如果无法获取，则返回null或toload获取的值
     */
    public Object getWithLoader(String key, CacheLoader toload) {
        // The read is bounded by opTimeout milliseconds. With 1000, a reply that would take 1500
        // ms is abandoned, logged and treated as a miss.
        Future<Object> ft = mc.asyncGet(key);
        Object o = null;
        try {
            o = ft.get(opTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        // Null here covers a true miss, a timeout and a failed read alike, so toload runs in each
        // of those cases. The loaded value is stored with add, which keeps any value another
        // writer stored meanwhile, and it is returned whether or not the add succeeds.
        if (null == o) {
            o = toload.load(key);
            this.add(key, o);
        }
        return o;
    }

    /**
     * 该方法主要用于缓存穿透的处理，作用是获取在缓存中键数组对应的值，如果出现没有命中的情况，则用toload来获取值并记录在缓存里<br>
     * 注意这里的获取是synchronous方式，因为返回值是Map<String, Object>，而不是Future<Map<String, Object>>
     * @param keys 缓存的键数组
     * @param toload 指定缓存中键数组对应的值的获取方式，如果出现某些值无法获取时
     * @return 缓存中键数组对应的值的Map如果无法获取，则返回null
     */
    public Map<String, Object> getBulkWithLoader(String[] keys, CacheLoader toload) {
        return getBulkWithLoader(Arrays.asList(keys), toload);
    }

    /**
     * 该方法主要用于缓存穿透的处理，作用是获取在缓存中键数组对应的值，如果出现没有命中的情况，则用toload来获取值并记录在缓存里<br>
     * 注意这里的获取是synchronous方式，因为返回值是Map<String, Object>，而不是Future<Map<String, Object>>
     * @param keys 缓存的键数组
     * @param toload 指定缓存中键数组对应的值的获取方式，如果出现某些值无法获取时
     * @return 缓存中键数组对应的值的Map如果无法获取，则返回null
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getBulkWithLoader(Collection<String> keys, CacheLoader toload) {
        // One bulk read bounded by opTimeout; its outcome decides between loading every key and
        // loading only the gaps.
        Future<Map<String, Object>> ft = mc.asyncGetBulk(keys);
        Map<String, Object> mp = null;
        try {
            mp = ft.get(opTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        // When the whole request fails or times out, each key is loaded, stored with add and
        // placed in a fresh HashMap, giving one entry per distinct key.
        if (null == mp) {
            mp = new HashMap<String, Object>();
            Object o = null;
            for (String key : keys) {
                o = toload.load(key);
                this.add(key, o);
                mp.put(key, o);
            }
            return mp;
        }
        // On a partial hit, only keys absent from or null in the returned map are loaded, written
        // back with add and put into that same map. For keys a, b and c with only a cached, toload
        // runs for b and c.
        for (String key : keys) {
            if (null == mp.get(key)) {
                Object o = toload.load(key);
                this.add(key, o);
                mp.put(key, o);
            }
        }
        return mp;
    }

    /**
     * 作用是根据缓存键全名删除对应缓存记录(过期一段时间删除)<br>
     * 注意这里的移除是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @return 操作是否成功
     */
    public Boolean delete(String key) {
        // Blocks with no timeout, and only interrupts and execution failures become a logged
        // false. Runtime exceptions from the client reach the caller, as in add, delete with hold
        // and both flush methods.
        try {
            return mc.delete(key).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是根据缓存键全名删除对应缓存记录，设置删除的hold时间(过期一段时间删除)<br>
     * 注意这里的移除是synchronous方式，因为返回值是boolean，而不是Future
     * @param key 缓存的键
     * @param hold 删除的保持过滤时间
     * @return 操作是否成功
     */
    public Boolean delete(String key, int hold) {
        try {
            // The hold value is passed to the client unchanged.
            return mc.delete(key, hold).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是将所有缓存中记录设置为过期<br>
     * 注意这里的提交是synchronous方式，因为返回值是boolean，而不是Future
     * @return 操作是否成功
     */
    public Boolean flush() {
        try {
            // The flush applies to every item on each configured server, not only to keys written
            // through this wrapper.
            return mc.flush().get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是设置缓存中记录在指定时间过期<br>
     * 注意这里的提交是synchronous方式，因为返回值是boolean，而不是Future
     * @param delay 指定过期的时间
     * @return 操作是否成功
     */
    public Boolean flush(int delay) {
        try {
            // delay is passed through unchanged to schedule the flush.
            return mc.flush(delay).get();
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 作用是把键值对加入缓存中，如果键已存在，则不进行更新，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncAdd(String key, Object o) {
        // The async variants return the client's future directly, with no logging, conversion or
        // timeout, so callers decide how long to wait and handle failures themselves. Those
        // without an exp argument read the expiration field at call time.
        return mc.add(key, this.expiration, o);
    }

    /**
     * 作用是把键值对加入缓存中，如果键已存在，则不进行更新，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncAdd(String key, int exp, Object o) {
        return mc.add(key, exp, o);
    }

    /**
     * 作用是把键值对放入缓存中，如果键存在，则将更新，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncSet(String key, Object o) {
        return mc.set(key, this.expiration, o);
    }

    /**
     * 作用是把键值对放入缓存中，如果键存在，则将更新，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncSet(String key, int exp, Object o) {
        return mc.set(key, exp, o);
    }

    /**
     * 作用是更新缓存，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncReplace(String key, Object o) {
        return mc.replace(key, this.expiration, o);
    }

    /**
     * 作用是更新缓存，需要设置有效期，步通过返回值Future<Boolean>来确定结果<br>
     * 注意这里的键值对加入是asynchronous方式，通过返回值Future<Boolean>来确定结果
     * @param key 缓存的键
     * @param exp 缓存的有效时间
     * @param o 缓存的值
     * @return 操作的结果引用，通过设置时间等待
     */
    public Future<Boolean> asyncReplace(String key, int exp, Object o) {
        return mc.replace(key, exp, o);
    }

    /**
     * 作用是获取在缓存中键对应的值，请通过返回值Future<Object>进行获取<br>
     * 注意这里的获取是asynchronous方式，请通过返回值Future<Object>进行获取
     * @param key 缓存的键
     * @return 获取结果的引用，通过设置时间等待
     */
    public Future<Object> asyncGet(String key) {
        return mc.asyncGet(key);
    }

    /**
     * 作用是获取在缓存中键数组对应的值，请通过返回值Future<Map<String, Object>>进行获取<br>
     * 注意这里的获取是asynchronous方式，请通过返回值Future<Map<String, Object>>进行获取
     * @param keys 缓存的键数组
     * @return 获取结果的引用，通过设置时间等待
     */
    public Future<Map<String, Object>> asyncGetBulk(String[] keys) {
        return asyncGetBulk(Arrays.asList(keys));
    }

    /**
     * 作用是获取在缓存中键数组对应的值，请通过返回值Future<Map<String, Object>>进行获取<br>
     * 注意这里的获取是asynchronous方式，请通过返回值Future<Map<String, Object>>进行获取
     * @param keys 缓存的键数组
     * @return 获取结果的引用，通过设置时间等待
     */
    public Future<Map<String, Object>> asyncGetBulk(Collection<String> keys) {
        return mc.asyncGetBulk(keys);
    }

    /**
     * 作用是根据缓存键全名删除对应缓存记录(过期一段时间删除)<br>
     * 注意这里的移除是asynchronous方式，请通过返回值Future<Boolean>进行获取
     * @param key 缓存的键
     * @return 删除结果的引用，通过设置时间等待
     */
    public Future<Boolean> asyncDelete(String key) {
        return mc.delete(key);
    }

    /**
     * 作用是根据缓存键全名删除对应缓存记录，设置删除的hold时间(过期一段时间删除)<br>
     * 注意这里的移除是asynchronous方式，请通过返回值Future<Boolean>进行获取
     * @param key 缓存的键
     * @param hold 删除的保持过滤时间
     * @return 删除结果的引用，通过设置时间等待
     */
    public Future<Boolean> asyncDelete(String key, int hold) {
        return mc.delete(key, hold);
    }

    /**
     * 作用是将所有缓存中记录设置为过期<br>
     * 注意这里的提交是asynchronous方式，请通过返回值Future<Boolean>进行获取
     * @return 执行结果的引用，通过设置时间等待
     */
    public Future<Boolean> asyncFlush() {
        return mc.flush();
    }

    /**
     * 作用是设置缓存中记录在指定时间过期<br>
     * 注意这里的提交是asynchronous方式，请通过返回值Future<Boolean>进行获取
     * @param delay 指定过期的时间
     * @return 执行结果的引用，通过设置时间等待
     */
    public Future<Boolean> asyncFlush(int delay) {
        return mc.flush(delay);
    }

    /**
     * 关闭该客户端，如果该有未完成的提交的任务，则强制关闭，立即返回
     */
    public void shutdown() {
        // After this, every method of the wrapper still delegates to the closed client; only
        // afterPropertiesSet installs a new one.
        mc.shutdown();
    }

    /**
     * 关闭该客户端，如果该有未完成的提交的任务，则等待指定的时间，如果超时则强制关闭，立即返回
     * @param timeout 等待的时间
     * @param unit 等待的时间单位
     */
    public void shutdown(long timeout, TimeUnit unit) {
        mc.shutdown(timeout, unit);
    }

    /**
     * 获取该客户端的使用的hash算法
     * @return 该客户端的使用的hash算法
     */
    public HashAlgorithm getHashAlgorithm() {
        // Returns the same field as getHash.
        return hash;
    }

    /**
     * 该方法不推荐使用，请使用getCachename()、getAddrs()、getCompression()、getTranscoder()、getHash()、getOpTimeout()、getQLen()、getBufSize()、getExpiration()进行代替
     * @return 获取内部memcached核心客户端引用
     */
    public MemcachedClient getMemcachedClient() {
        // Exposes the live client. If afterPropertiesSet runs again, a reference returned earlier
        // points to a client that has been shut down.
        return mc;
    }

    /**
     * Spring calls this after the setters. It repeats the constructor's normalization, storing the
     * defaults back into the fields so the getters report them, then builds a new client. On an
     * object made by a constructor, it rebuilds from the current field values.
     */
    public void afterPropertiesSet() throws Exception {
        if (null == cachename) {
            cachename = CACHE_NAME_DEFAULT;
        }

        if (null == addrs) {
            addrs = ADDRS_DEFAULT;
        }

        if (transcoder != TRANSCODER_HESSIAN && transcoder != TRANSCODER_DEAFULT) {
            transcoder = TRANSCODER_DEAFULT;
        }

        if (compression <= 0) {
            compression = DEFAULT_COMPRESSION_THRESHOLD;
        }

        if (null == hash) {
            hash = HashAlgorithm.NATIVE_HASH;
        }

        if (qLen <= 0) {
            qLen = DEFAULT_OP_QUEUE_LEN;
        }

        if (bufSize <= 0) {
            bufSize = DEFAULT_READ_BUFFER_SIZE;
        }

        // Unlike in the constructor, a positive expiration or opTimeout supplied by a setter
        // survives this check.
        if (expiration <= 0) {
            expiration = DEFAULT_EXPIRATION;
        }

        if (opTimeout <= 0) {
            opTimeout = DEFAULT_OPERATION_TIMEOUT;
        }

        // The factory and transcoder are rebuilt in the same order as in the constructor, so tc is
        // set again before the client below is created.
        switch (hash) {
            case KETAMA_HASH:
                connectionfactory = new KetamaConnectionFactory(qLen, bufSize) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
            default:
                connectionfactory = new DefaultConnectionFactory(qLen, bufSize,
                        hash) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
        }

        switch (transcoder) {
            case TRANSCODER_HESSIAN:
                HessianTranscoder htc = new HessianTranscoder();
                htc.setCompressionThreshold(compression);
                tc = htc;
                break;
            case TRANSCODER_DEAFULT:
            default:
                SerializingTranscoder stc = new SerializingTranscoder();
                stc.setCompressionThreshold(compression);
                tc = stc;
                break;
        }

        // The new client is assigned before the old one is shut down, so mc never holds a closed
        // or missing client during the swap.
        MemcachedClient previous = mc;
        mc = new MemcachedClient(connectionfactory, AddrUtil.getAddresses(addrs));
        mc.setName(cachename + "-CacheThread");
        if (null != previous) {
            previous.shutdown();
        }
    }

    public String getCachename() {
        return cachename;
    }

    public String getAddrs() {
        return addrs;
    }

    public int getCompression() {
        return compression;
    }

    public int getTranscoder() {
        return transcoder;
    }

    public HashAlgorithm getHash() {
        return hash;
    }

    public long getOpTimeout() {
        return opTimeout;
    }

    public int getQLen() {
        return qLen;
    }

    public int getBufSize() {
        return bufSize;
    }

    public int getExpiration() {
        return expiration;
    }

    /**
     * Setters only store the value; null or non-positive values are filled with defaults by
     * afterPropertiesSet. Apart from expiration and opTimeout, which are read per call, a change
     * reaches the live client only when afterPropertiesSet rebuilds it.
     */
    public void setCachename(String cachename) {
        this.cachename = cachename;
    }

    public void setAddrs(String addrs) {
        this.addrs = addrs;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public void setTranscoder(int transcoder) {
        this.transcoder = transcoder;
    }

    public void setHash(HashAlgorithm hash) {
        this.hash = hash;
    }

    /**
     * Milliseconds; only getWithLoader and getBulkWithLoader use it.
     */
    public void setOpTimeout(long opTimeout) {
        this.opTimeout = opTimeout;
    }

    public void setQLen(int len) {
        this.qLen = len;
    }

    public void setBufSize(int bufSize) {
        this.bufSize = bufSize;
    }

    /**
     * Seconds. Set after construction, 0 or a negative value is stored unchanged, and only
     * afterPropertiesSet replaces it with the default.
     */
    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

}
