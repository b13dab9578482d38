/*
 * Wraps a spymemcached MemcachedClient behind blocking and asynchronous cache calls, built either
 * through its constructors or as a Spring bean. The seven-argument constructor and
 * afterPropertiesSet both default any missing or non-positive setting, pick a connection factory
 * by hash algorithm and a transcoder by code, then build mc. The no-argument constructor leaves mc
 * null, so afterPropertiesSet must run before any operation. Blocking methods wait on the client's
 * future, log failures and return false or null; async methods return the future as is. The loader
 * methods fill misses from a CacheLoader and write the loaded values back with add.
 */
package com.baidu.rigel.service.cache;

import com.baidu.rigel.service.cache.loader.CacheLoader;
import com.baidu.rigel.service.cache.transcoders.ByteSequenceTranscoder;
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
import net.spy.memcached.HashAlgorithm;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.transcoders.SerializingTranscoder;
import net.spy.memcached.transcoders.Transcoder;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * 对memcachedClient的封装
 *
 * <p/>
 * 1、memcachedClient中提供了同步和异步两套操作，同步操作需要处理的异常在内部完成<br/>
 * 主线程不需要感知这些异常，因此封装了内部完成的调用<br/>
 * 2、同步的操作主要只是将异步的操作执行后进行了get方法<br/>
 * 3、getWithLoader为相应的get方法带上CacheLoader<br/>
 * 采用完成前一个get操作
 */

public class CacheClient implements InitializingBean, DisposableBean {

    private static Logger   log                        = Logger.getLogger(CacheClient.class);       // 日志

    public static final String CACHE_NAME_DEFAULT         = "default";
    public static final String ADDRS_DEFAULT              = "127.0.0.1:11211";
    /**
     * 1024 * 1024 - 1 = 1048575 bytes. This is the threshold handed to the Hessian and default
     * transcoders when no positive compression value is given.
     */
    public static final int    DEFAULT_COMPRESSION_THRESHOLD = 1024 * 1024 - 1;                   // 默认压缩阀值
    /**
     * The three transcoder codes are matched in the transcoder switch; any other code is replaced
     * by 0 before that switch runs.
     */
    public static final int    TRANSCODER_DEAFULT         = 0;                                 // 使用官方默认序列化
    public static final int    TRANSCODER_HESSIAN         = 1;                                 // 使用 hessian序列化
    public static final int    TRANSCODER_BYTE_SEQUENCE   = 2;                                 // 使用ByteSequenceTranscoder
    /**
     * Milliseconds. It replaces a non-positive opTimeout and also seeds the timeout field of the
     * Ex connection factories.
     */
    public static final long   DEFAULT_OPERATION_TIMEOUT  = 1000;
    public static final int    DEFAULT_OP_QUEUE_LEN       = 16384;                             // 默认操作队列长度，放置待处理请求
    public static final int    DEFAULT_READ_BUFFER_SIZE   = 16384;                             // 默认读缓冲区
    /**
     * 2592000 seconds is 30 × 86400, or thirty days. It replaces a non-positive expiration.
     */
    public static final int    DEFAULT_EXPIRATION         = 2592000;

    // 以下属性为构建CacheClient所构建
    private String             cachename;                                                       // 指定Cache的名字
    private String             addrs;                                                           // memcached地址，格式： "host:port 内部会通过getAddresses转换
    /**
     * This bean-path default (1048576) is one byte above the threshold that the constructors use.
     */
    private int                compression             = 1024 * 1024;                           // 可选Compression
    /**
     * On the bean path the default is 1 (Hessian). The two-argument constructor passes 0 (the
     * default serializer) instead.
     */
    private int                transcoder              = 1;                                     // 可选序列化方式
    private HashAlgorithm      hash;                                                            // 哈希方式，默认由连接工厂提供，如有指定，则通过扩展连接工厂传递
    /**
     * Milliseconds. It bounds the wait in the loader methods and is given to the connection
     * factory at build time.
     */
    private long               opTimeout               = 5000;                                  // 默认操作超时
    /**
     * A value of 0 means "use DEFAULT_OP_QUEUE_LEN" once the constructor or afterPropertiesSet
     * runs; the same holds for bufSize.
     */
    private int                qLen                    = 0;                                     // 操作队列
    private int                bufSize                 = 0;                                     // 读缓冲区
    /**
     * Seconds. Used by every add, set and replace overload without an exp argument; it is read on
     * each call.
     */
    private int                expiration              = 86400;

    // 以下为内部使用的成员
    private ConnectionFactory  connectionfactory;                                               // 连接工厂对象
    /**
     * The anonymous connection factories return this field from getDefaultTranscoder, so it must
     * be assigned before mc is created.
     */
    private Transcoder<Object> tc;                                                              // 序列化对象
    /**
     * Stays null after the no-argument constructor until afterPropertiesSet builds it.
     */
    private MemcachedClient    mc;                                                              // memcachedClient的实例

    /**
     * 构造函数
     */
    public CacheClient() {
    }

    /**
     * 构造函数
     *
     * @param cachename CacheName
     * @param addrs Memcached地址
     * @throws java.io.IOException
     */
    public CacheClient(String cachename, String addrs) throws IOException {
        // Each shorter constructor supplies one default and delegates, ending at the
        // seven-argument constructor, which does the work.
        this(cachename, addrs, TRANSCODER_DEAFULT); // 0为默认序列化方式.
    }

    /**
     * 构造函数
     *
     * @param cachename CacheName
     * @param addrs Memcached地址
     * @param transcoder <p/>
     *            transcoder 可选值 0、1、2
     *            <p/>
     *            transcoder 为0时采样官方默认序列化方式(SerializeingTranscoder)transcoder 为1时串行化采用hession
     *            transcoder 为2时串行化采用ByteSequence
     * @throws java.io.IOException
     */
    public CacheClient(String cachename, String addrs, int transcoder) throws IOException {
        this(cachename, addrs, transcoder, DEFAULT_COMPRESSION_THRESHOLD); // 1024*1024-1
    }

    /**
     * 构造函数
     *
     * @param cachename CacheName
     * @param addrs Memcached地址
     * @param transcoder <p/>
     *            transcoder 可选值 0、1、2
     *            <p/>
     *            transcoder 为0时采样官方默认序列化方式(SerializeingTranscoder)transcoder 为1时串行化采用hession
     *            transcoder 为2时串行化采用ByteSequence
     * @param compression 可选 compression
     * @throws java.io.IOException
     */
    public CacheClient(String cachename, String addrs, int transcoder, int compression) throws IOException {
        this(cachename, addrs, transcoder, compression, HashAlgorithm.NATIVE_HASH);
    }

    /**
     * 构造函数
     *
     * @param cachename CacheName
     * @param addrs Memcached地址
     * @param transcoder <p/>
     *            transcoder 可选值 0、1、2
     *            <p/>
     *            transcoder 为0时采样官方默认序列化方式(SerializeingTranscoder)transcoder 为1时串行化采用hession
     *            transcoder 为2时串行化采用ByteSequence
     * @param compression 可选 compression
     * @param hash 哈希算法
     * @throws java.io.IOException
     */
    public CacheClient(String cachename, String addrs, int transcoder, int compression, HashAlgorithm hash)
                                                                                                           throws IOException {
        this(cachename, addrs, transcoder, compression, hash, DEFAULT_OP_QUEUE_LEN, DEFAULT_READ_BUFFER_SIZE);
    }

    /**
     * 构造函数
     *
     * @param cachename CacheName
     * @param addrs      Memcached地址
     * @param transcoder transcoder 可选值 0、1、2
     *                   <p/>
     *                   transcoder 为0时采样官方默认序列化方式(SerializeingTranscoder)transcoder 为1时串行化采用hession
     *                   transcoder 为2时串行化采用ByteSequence
     * @param compression 可选 compression
     * @param hash       哈希算法
     * @param qLen       操作队列长度
     * @param bufSize    读缓冲区长度
     * @throws java.io.IOException
     */
    public CacheClient(String cachename, String addrs, int transcoder, int compression, HashAlgorithm hash, int qLen,
                       int bufSize) throws IOException {

        // Null names and addresses fall back to "default" and the local memcached address.
        if (cachename == null) {
            cachename = CACHE_NAME_DEFAULT;
        }
        this.cachename = cachename;
        if (addrs == null) {
            addrs = ADDRS_DEFAULT;
        }
        this.addrs = addrs;

        // An unknown code such as 5 becomes 0, so the default switch branch selects
        // SerializingTranscoder.
        if (transcoder != 1 && transcoder != 0 && transcoder != 2) {
            transcoder = TRANSCODER_DEAFULT;
        }
        this.transcoder = transcoder;

        // Zero or negative compression becomes 1048575.
        if (compression <= 0) {
            compression = DEFAULT_COMPRESSION_THRESHOLD;
        }
        this.compression = compression;

        if (hash == null) {
            hash = HashAlgorithm.NATIVE_HASH;
        }
        this.hash = hash;

        // Non-positive queue length and buffer size become 16384 each.
        if (qLen <= 0) {
            qLen = DEFAULT_OP_QUEUE_LEN;
        }
        this.qLen = qLen;

        if (bufSize <= 0) {
            bufSize = DEFAULT_READ_BUFFER_SIZE;
        }
        this.bufSize = bufSize;

        // Expiration and opTimeout are not constructor parameters. These checks see their field
        // initializers (86400 and 5000), so constructed clients keep those values.
        if (expiration <= 0) {
            expiration = DEFAULT_EXPIRATION;
        }

        if (opTimeout <= 0) {
            opTimeout = DEFAULT_OPERATION_TIMEOUT;
        }

        // For KETAMA_HASH the factory is built without the hash value. Every other algorithm goes
        // to ExDefaultConnectionFactory with the chosen hash and opTimeout.
        switch (hash) {
            case KETAMA_HASH:
                // KETAMA_HASH 有自己负责打散，而且内部没有暴露hash算法，因此不设置
                connectionfactory = new ExKetamaConnectionFactory(qLen, bufSize, opTimeout) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
            default:
                connectionfactory = new ExDefaultConnectionFactory(qLen, bufSize, hash, opTimeout) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
        }

        // Only the Hessian and default transcoders receive the compression threshold;
        // ByteSequenceTranscoder is used with its own settings.
        switch (transcoder) {
            case TRANSCODER_HESSIAN:
                HessianTranscoder htc = new HessianTranscoder();
                htc.setCompressionThreshold(compression);
                tc = htc;
                break;
            case TRANSCODER_BYTE_SEQUENCE:
                ByteSequenceTranscoder btc = new ByteSequenceTranscoder();
                tc = btc;
                break;
            default:
                SerializingTranscoder stc = new SerializingTranscoder();
                stc.setCompressionThreshold(compression);
                tc = stc;
                break;
        }
        // AddrUtil.getAddresses parses the address string into socket addresses. The client is
        // created only after tc is set, because it takes its default transcoder from the factory.
        mc = new MemcachedClient(connectionfactory, AddrUtil.getAddresses(addrs));
        // With the default name, for example, the client thread is named "default-CacheThread".
        mc.setName(cachename + "-CacheThread");

    }

    // ////////////////////////////////////////////////////////////////////////
    // =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // 下面为常用操作集合的封装，主线程不需要感知到异常
    // =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // ////////////////////////////////////////////////////////////////////////

    /**
     * add(方法)<br>
     *
     * @param key 键名
     * @param o 值 对象
     * @return
     */
    public Boolean add(String key, Object o) {
        try {
            // Memcached add stores only when the key is absent, so false means either "already
            // present" or a caught failure. Unlike set, a RuntimeException is not caught here and
            // reaches the caller.
            return mc.add(key, expiration, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false 
        return false;
    }

    /**
     * add(方法)<br>
     *
     * @param key 键名
     * @param exp 过期时间(按秒)
     * @param o 值 对象
     * @return
     */
    public Boolean add(String key, int exp, Object o) {
        try {
            // Same as add above, but with an explicit expiration in seconds.
            return mc.add(key, exp, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false 
        return false;
    }

    /**
     * set(方法)<br>
     *
     * @param key 键名
     * @param o 值 对象
     * @return
     */
    public Boolean set(String key, Object o) {
        try {
            // Set stores unconditionally. It catches RuntimeException too, so client errors also
            // come back as false.
            return mc.set(key, expiration, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false
        return false;
    }

    /**
     * set(方法)<br>
     *
     * @param key 键名
     * @param exp 过期时间(按秒)
     * @param o 值 对象
     * @return
     */
    public Boolean set(String key, int exp, Object o) {
        try {
            // Same as set above, with an explicit expiration in seconds.
            return mc.set(key, exp, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false
        return false;
    }

    /**
     * replace(方法)<br>
     *
     * @param key 键名
     * @param o 值 对象
     * @return
     */
    public Boolean replace(String key, Object o) {
        try {
            // Memcached replace stores only when the key already exists, so false also covers a
            // missing key.
            return mc.replace(key, expiration, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false
        return false;
    }

    /**
     * replace(方法)<br>
     *
     * @param key 键名
     * @param exp 过期时间(按秒)
     * @param o 值 对象
     * @return
     */
    public Boolean replace(String key, int exp, Object o) {
        try {
            // Same as replace above, with an explicit expiration in seconds.
            return mc.replace(key, exp, o).get();
        } catch (InterruptedException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回false
        return false;
    }

    /**
     * get(方法)<br>
     *
     * @param key 键名
     * @return
     */
    public Object get(String key) {
        try {
            // This uses the untimed Future.get, unlike getWithLoader, which bounds the wait by
            // opTimeout. A null result means either a miss or a caught failure.
            return mc.asyncGet(key).get();
        } catch (InterruptedException e) {
            // 记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace(); //处理异常
        } catch (ExecutionException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace(); //处理异常
        } catch (RuntimeException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }
        //异常返回null
        return null;
    }

    /**
     * getBulk(String []keys)方法<br>
     *
     * @param keys
     * @return
     */
    public Map<String, Object> getBulk(String[] keys) {
        //调用内部使用列表的方法
        return getBulk(Arrays.asList(keys));
    }

    /**
     * getBulk(Collection<String> keys)方法<br>
     *
     * @param keys 用列表方式，内部会转换为重组keys的
     * @return
     */
    public Map<String, Object> getBulk(Collection<String> keys) {
        try {

            // Keys not found in the cache are not in the returned map. The whole call returns null
            // on failure, so callers must check for null before reading.
            return mc.asyncGetBulk(keys).get();
        } catch (InterruptedException e) {

            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {

            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (RuntimeException e) {
            //处理异常
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        //异常时返回null
        return null;
    }

    /**
     * getWithLoader(String key,CacheLoader loader)方法<br>
     * 单个加载
     *
     * @param key
     * @param loader
     * @return
     */

    public Object getWithLoader(String key, CacheLoader loader) {
        // The lookup is issued first. The timed wait below leaves o null on a miss, an
        // interruption, an execution error or a timeout, and each of these leads to loading.
        Future<Object> ft = mc.asyncGet(key);
        Object o = null;
        try {
            //等待结果
            o = ft.get(opTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            e.printStackTrace();
            log.warn(e.getMessage(), e);
        }
        // On any null, the loader is called and its result is passed to add as is, even if null.
        // Add writes nothing when another caller has stored the key meanwhile.
        if (o == null) {
            //加载(将来有其它的需求？要将加载无结果时也要加入缓存？暂时先不处理)
            o = loader.load(key);
            //加载到之后加入缓存
            add(key, o);
        }
        // The loaded value is returned whether or not the add succeeded.
        return o;
    }

    /**
     * getBulkWithLoader(String[] keys,CacheLoader loader)方法<br>
     *
     * @param keys
     * @param loader
     * @return
     */
    public Map<String, Object> getBulkWithLoader(String[] keys, CacheLoader loader) {
        return getBulkWithLoader(Arrays.asList(keys), loader);
    }

    /**
     * getBulkWithLoader(Collection<String> keys,CacheLoader loader)<br>
     * 
     * @param keys
     * @param loader
     * @return
     */
    public Map<String, Object> getBulkWithLoader(Collection<String> keys, CacheLoader loader) {
        // The bulk lookup is also bounded by opTimeout; any failure leaves mp null.
        Future<Map<String, Object>> ft = mc.asyncGetBulk(keys);
        Map<String, Object> mp = null;
        try {
            mp = ft.get(opTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }

        // If the fetch failed, every key is loaded and added. A key listed twice is loaded twice.
        if (mp == null) {
            mp = new HashMap<String, Object>();
            for (String key : keys) {
                Object o = loader.load(key);
                //加载到之后即时加入缓存
                add(key, o);
                mp.put(key, o);
            }
            return mp;
        } else {
            // Only keys missing from the cache are loaded. For example, for keys a, b and c where
            // the cache returns only a, the loader runs for b and c, and each value is added and
            // put into the returned map.
            for (String key : keys) {
                Object o = null;
                // A duplicate key that was already loaded non-null in an earlier step is found in
                // mp and not loaded again.
                if ((o = mp.get(key)) == null) {
                    //加载(将来有其它的需求？要将加载无结果时也要加入缓存？暂时先不处理)
                    o = loader.load(key);
                    //加载到之后即时加入缓存
                    add(key, o);
                    mp.put(key, o);
                }
            }
            return mp;
        }
    }

    /**
     * delete(String key) 方法<br>
     *
     * @param key 键名
     * @return
     */
    public Boolean delete(String key) {
        try {
            // False covers both "no such key" and a caught failure. A RuntimeException is not
            // caught.
            return mc.delete(key).get();
        } catch (InterruptedException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        } catch (ExecutionException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }
        //异常时返回false
        return false;
    }

    /**
     * delete(String key, int hold) 方法<BR>
     *
     * @param key key
     * @param hold hold
     * @return
     */
    public Boolean delete(String key, int hold) {
        try {
            // The hold value goes to the client unchanged.
            return mc.delete(key, hold).get();
        } catch (InterruptedException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();

        } catch (ExecutionException e) {

            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }
        //异常时返回false
        return false;
    }

    /**
     * flush() 实现刷新<br>
     *
     */
    public Boolean flush() {
        // Flush invalidates every item on all configured servers. The result is the server's
        // reply, or false when the wait fails.
        try {

            //以memcached通知为完成
            return mc.flush().get();
        } catch (InterruptedException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        } catch (ExecutionException e) {

            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }
        //异常时返回失败false
        return false;
    }

    /**
     * flush(int delay) 实现刷新<br>
     *
     */
    public Boolean flush(int delay) {
        // Same as flush above, with the delay passed through to the client.
        try {
            //以memcached通知为完成
            return mc.flush(delay).get();
        } catch (InterruptedException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();

        } catch (ExecutionException e) {
            //记录异常
            log.warn(e.getMessage(), e);
            e.printStackTrace();
        }
        //异常时返回失败false
        return false;
    }

    // ////////////////////////////////////////////////////////////////////////
    // =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // 下面为常用操作集合的直接异步操作封装，用于特殊场景使用
    // =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // ////////////////////////////////////////////////////////////////////////

    /**
     * @see net.spy.memcached.MemcachedClient#add(String, int, Object)
     * @param key
     * @param o
     * @return
     */
    public Future<Boolean> asyncAdd(String key, Object o) {
        // Each async method returns the client's future without waiting. The caller must handle
        // its exceptions, and the overloads without exp use the current expiration.
        return mc.add(key, expiration, o);
    }

    /**
     * @see net.spy.memcached.MemcachedClient#add(String, int, Object)
     * @param key
     * @param exp
     * @param o
     * @return
     */
    public Future<Boolean> asyncAdd(String key, int exp, Object o) {
        return mc.add(key, exp, o);
    }

    /**
     * @see net.spy.memcached.MemcachedClient#set(String, int, Object)
     * @param key
     * @param o
     * @return
     */
    public Future<Boolean> asyncSet(String key, Object o) {
        return mc.set(key, expiration, o);
    }

    /**
     * @see net.spy.memcached.MemcachedClient#set(String, int, Object)
     * @param key
     * @param exp
     * @param o
     * @return
     */
    public Future<Boolean> asyncSet(String key, int exp, Object o) {
        return mc.set(key, exp, o);
    }

    /**
     * replace(方法)
     *
     * @see net.spy.memcached.MemcachedClient#replace(String, int, Object)
     * @param key 键名
     * @param o 值 对象
     * @return
     */
    public Future<Boolean> asyncReplace(String key, Object o) {
        return mc.replace(key, expiration, o);
    }

    /**
     * replace(方法)
     *
     * @see net.spy.memcached.MemcachedClient#replace(String, int, Object)
     * @param key 键名
     * @param exp 过期时间(按秒)
     * @param o 值 对象
     * @return
     */
    public Future<Boolean> asyncReplace(String key, int exp, Object o) {
        return mc.replace(key, exp, o);
    }

    /**
     * get(方法)<br>
     * 异步方法
     * 
     * @see net.spy.memcached.MemcachedClient#asyncGet(String)
     * @param key 键名
     * @return
     */
    public Future<Object> asyncGet(String key) {
        // A null future result means a miss; errors surface from Future.get.
        return mc.asyncGet(key);
    }

    /**
     * getBulk(String []keys)方法<br>
     * 
     * @see net.spy.memcached.MemcachedClient#asyncGetBulk(String...)
     * @param keys
     * @return
     */
    public Future<Map<String, Object>> asyncGetBulk(String[] keys) {
        //调用内部使用列表的方法
        return asyncGetBulk(Arrays.asList(keys));
    }

    /**
     * getBulk(Collection<String> keys)方法<br>
     * 
     * @see net.spy.memcached.MemcachedClient#asyncGetBulk(Collection)
     * @param keys 用列表方式，内部会转换为重组keys的
     * @return
     */
    public Future<Map<String, Object>> asyncGetBulk(Collection<String> keys) {
        // Each overload forwards its keys to the client in the same way as the blocking getBulk.
        return mc.asyncGetBulk(keys);
    }

    /**
     * delete(String key) 方法<br>
     * 
     * @see net.spy.memcached.MemcachedClient#delete(String)
     * @param key 键名
     * @return
     */
    public Future<Boolean> asyncDelete(String key) {
        return mc.delete(key);
    }

    /**
     * delete(String key, int hold) 方法<BR>
     * 
     * @see net.spy.memcached.MemcachedClient#delete(String, int)
     * @param key key
     * @param hold hold
     * @return
     */
    public Future<Boolean> asyncDelete(String key, int hold) {
        return mc.delete(key, hold);
    }

    /**
     * flush() 实现刷新<br>
     * 
     * @see net.spy.memcached.MemcachedClient#flush()
     */
    public Future<Boolean> asyncFlush() {
        return mc.flush();
    }

    /**
     * flush(int delay) 实现刷新<br>
     * 
     * @see net.spy.memcached.MemcachedClient#flush(int)
     */
    public Future<Boolean> asyncFlush(int delay) {
        return mc.flush(delay);
    }

    public void shutdown() {
        // This stops the client immediately; the timed variant below gives queued operations up to
        // the given time first.
        mc.shutdown();
    }

    public void shutdown(long timeout, TimeUnit unit) {
        mc.shutdown(timeout, unit);
    }

    /**
     * 获取当前的哈希算法
     *
     * @return
     */
    public HashAlgorithm getHashAlgorithm() {
        // Returns the same field as getHash.
        return hash;
    }

    /**
     * 获取当前的memcached客户端
     *
     * @return
     */
    public MemcachedClient getMemcachedClient() {
        // Returns null until a constructor or afterPropertiesSet has built the client.
        return mc;
    }

    //
    // 以下实现 InitializingBean 接口的方法
    //
    public void afterPropertiesSet() throws Exception {
        // Afterpropertiesset repeats the constructor's defaults, but here expiration and opTimeout
        // may have been set through setters, so their checks take effect.
        if (cachename == null) {
            cachename = CACHE_NAME_DEFAULT;
        }
        if (addrs == null) {
            addrs = ADDRS_DEFAULT;
        }
        if (transcoder != 1 && transcoder != 0 && transcoder != 2) {
            transcoder = TRANSCODER_DEAFULT;
        }
        if (compression <= 0) {
            compression = DEFAULT_COMPRESSION_THRESHOLD;
        }

        if (hash == null) {
            hash = HashAlgorithm.NATIVE_HASH;
        }
        if (qLen <= 0) {
            qLen = DEFAULT_OP_QUEUE_LEN;
        }
        if (bufSize <= 0) {
            bufSize = DEFAULT_READ_BUFFER_SIZE;
        }
        if (expiration <= 0) {
            expiration = DEFAULT_EXPIRATION;
        }
        if (opTimeout <= 0) {
            opTimeout = DEFAULT_OPERATION_TIMEOUT;
        }
        // The factory and transcoder choice is the same as in the seven-argument constructor; tc
        // is still set before the new client is built.
        switch (hash) {
            case KETAMA_HASH:
                // KETAMA_HASH 有自己负责打散，而且内部没有暴露hash算法，因此不设置
                connectionfactory = new ExKetamaConnectionFactory(qLen, bufSize, opTimeout) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
                break;
            default:
                connectionfactory = new ExDefaultConnectionFactory(qLen, bufSize, hash, opTimeout) { public Transcoder<Object> getDefaultTranscoder() { return tc; } };
        }

        switch (transcoder) {
            case TRANSCODER_HESSIAN:
                HessianTranscoder htc = new HessianTranscoder();
                htc.setCompressionThreshold(compression);
                tc = htc;
                break;
            case TRANSCODER_BYTE_SEQUENCE:
                ByteSequenceTranscoder btc = new ByteSequenceTranscoder();
                tc = btc;
                break;
            default:
                SerializingTranscoder stc = new SerializingTranscoder();
                stc.setCompressionThreshold(compression);
                tc = stc;
                break;
        }
        // The new client is built and assigned before the old one is shut down, so mc never points
        // at a stopped client. Calling this method again rebuilds the client from the current
        // settings.
        MemcachedClient previous = mc;
        mc = new MemcachedClient(connectionfactory, AddrUtil.getAddresses(addrs));
        mc.setName(cachename + "-CacheThread");
        if (previous != null) {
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
     * Setters only store values. Except for expiration and opTimeout, they change nothing until
     * afterPropertiesSet builds a new client.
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
     * The new timeout takes effect at once for the loader methods' waits. The connection factory
     * keeps its old value until afterPropertiesSet runs.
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
     * Read on every call of the default-expiration methods, so a change takes effect immediately.
     */
    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void destroy() throws Exception {
        // The null check covers a bean that was destroyed before afterPropertiesSet created a
        // client.
        if (mc != null) {
            mc.shutdown();
        }
    }
}
