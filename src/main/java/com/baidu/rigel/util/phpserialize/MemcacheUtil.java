/*
 * Wraps a spymemcached MemcachedClient for PHP session data and plain cache operations.
 * setMemcacheClient must be called first: it stores the settings, builds the transcoder and the
 * charset of the shared SessPHPSerializer, and creates the client. Reads go key → getRowString →
 * constructPHPSession → SessPHPSerializer.unserializeSess. putObject serializes a value into a
 * PHPSession entry whose raw text PHPSession.serialize later concatenates. Cache writes wait up to
 * opTimeout seconds and turn every failure into false.
 */
package com.baidu.rigel.util.phpserialize;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.DefaultConnectionFactory;
import net.spy.memcached.HashAlgorithm;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.OperationFactory;
import net.spy.memcached.transcoders.SerializingTranscoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 简单MemCache客户端实现</br>
 * 可指定MemCache服务器,指定键值,获取相应对象</br>
 * 建议在session的管理中使用
 * 
 * 
 */
public class MemcacheUtil {

    private static final Log log = LogFactory.getLog(MemcacheUtil.class);

    /**
     * 服务器地址
     */
    private String server = null;

    /**
     * Shared serializer whose charset is reset by setMemcacheClient, used both to parse sessions
     * and to serialize values in putObject.
     */
    private SessPHPSerializer ser = new SessPHPSerializer();

    /**
     * MemcacheClient客户端
     */
    private MemcachedClient memcachedClient = null;

    /**
     * 编码
     */
    private String charset = "UTF-8";

    /**
     * 反序列化默认的transcoder
     */
    private SerializingTranscoder transcoder = null;

    /**
     * 操作队列最大容量
     */
    private int opQueueLen = DEFAULT_OP_QUEUE_LEN;

    public final static int DEFAULT_OP_QUEUE_LEN = 16384;

    /**
     * 读取缓存大小
     */
    private int readBufSize = DEFAULT_READ_BUFFER_SIZE;

    public final static int DEFAULT_READ_BUFFER_SIZE = 16384;

    /**
     * 操作超时时间 秒为单位
     */
    private long opTimeout = DEFAULT_OPERATION_TIMEOUT;

    /**
     * Default timeout in seconds, converted to milliseconds for the client's own operation
     * timeout.
     */
    public final static long DEFAULT_OPERATION_TIMEOUT = 1;

    protected MemcacheUtil() throws IOException {
    }

    /**
     * 根据配置获取memcached的客户端
     * @param serverAdds
     * @param charset
     * @param opTimeout
     * @param readBufSize
     * @param opQueueLen
     * @throws IOException
     */
    public void setMemcacheClient(final String serverAdds, final String charset,
            final long opTimeout, final int readBufSize, final int opQueueLen) throws IOException {

        this.opTimeout = opTimeout;

        this.readBufSize = readBufSize;

        this.opQueueLen = opQueueLen;

        this.charset = charset;

        this.server = serverAdds;

        transcoder = new SerializingTranscoder();

        transcoder.setCharset(this.charset);

        ser.setCharset(this.charset);

        // The anonymous factory reads the method parameters rather than the fields, so the client
        // keeps the values given in this call.
        memcachedClient = new MemcachedClient(new DefaultConnectionFactory() {
            public HashAlgorithm getHashAlg() {
                // CRC32 hashing decides which of the listed servers holds a given key.
                return HashAlgorithm.CRC32_HASH;
            }

            public long getOperationTimeout() {
                // 超时间的单位为毫秒 ！！！
                return opTimeout * 1000;
            }

            public int getReadBufSize() {
                return readBufSize;
            }

            @Override
            public OperationFactory getOperationFactory() {
                return super.getOperationFactory();
            }

            public int getOpQueueLen() {
                return opQueueLen;
            }

            // A daemon I/O thread does not keep the JVM alive on its own.
            public boolean isDaemon() {
                return true;
            }
        }, AddrUtil.getAddresses(serverAdds)); // 初始化一个MemcachedClient
    }

    /**
     * 从memcache中根据SessionId读取PHPSession内容
     * @param key
     * @return
     */
    public String getRowString(String key) {
        Object myObj = null;
        String str = null;
        Future<Object> f = memcachedClient.asyncGet(key, transcoder);
        try {
            // This read waits a fixed one second, independent of opTimeout.
            myObj = f.get(1, TimeUnit.SECONDS);
            // A cache miss yields null, and a non-String value throws ClassCastException.
            str = (String) myObj;
        } catch (InterruptedException e) {
            log.error(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.error("从memcache读取数据出错,检查服务器" + this.server);
            log.error(e.getMessage(), e);
        } catch (TimeoutException e) {
            // On timeout the pending request is cancelled, and null is returned.
            f.cancel(true);
        }
        return str;
    }
    
    /**
     * 构造 PHP session using key.
     * @param key
     * @return
     * @throws IllegalAccessException
     */
    public PHPSession getPHPSession(String key) throws IllegalAccessException{
        if (key == null) {
            return null;
        }
        
        // A missing, failed or timed-out read gives null, so constructPHPSession then returns
        // null.
        String session = getRowString(key);
        log.debug("PHPSession:"+session);
        
        return constructPHPSession(session);
    }

    /**
     * 构造 PHP session using session string.
     * @param session
     * @return
     * @throws IllegalAccessException
     */
    public PHPSession constructPHPSession(String session) throws IllegalAccessException{
        if (session == null) {
            return null;
        }
        byte[] sessdata = null;
        try {
            // If the configured charset is unknown, encoding falls back to UTF-8, then to the
            // platform default.
            sessdata = session.getBytes(this.charset);
        } catch (UnsupportedEncodingException e1) {
            log.warn(e1.getMessage(), e1);
            try {
                sessdata = session.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                sessdata = session.getBytes();
            }
        }
        PHPSession obj = ser.unserializeSess(sessdata);
        return obj;
    }

    /**
     * @param key
     * @param cls
     * @return
     */
    public Object getObject(PHPSession session, String key, Class cls) {
        if (session == null || key == null || cls == null) {
            return null;
        }
        // The stored value is converted to cls by PHPSession.get.
        return session.get(key, cls);
    }

    /**
     * 设置 PHP要保存的值
     * @param key
     * @param value
     * @return
     */
    public SessPHPSerializer.UnSerializeResult putObject(PHPSession session, String key, Object value) {
        // The second constructor argument is passed as 1. The raw text is filled in below.
        SessPHPSerializer.UnSerializeResult innerObj = ser.new UnSerializeResult(
                value, 1);
        byte[] serlizedValue = ser.serialize(value);
        String strValue = null;
        try {
            strValue = new String(serlizedValue, this.charset);
        } catch (UnsupportedEncodingException e1) {
            log.warn(e1.getMessage(), e1);
            strValue = new String(serlizedValue);
        }
        // The raw text has the form key|serialized; for key "uid", the value's serialized text is
        // appended after "uid|".
        innerObj.lawValue = key + '|' + strValue;
        // session must not be null. Replacing an existing key keeps its original position, since
        // PHPSession is a LinkedHashMap.
        return session.put(key, innerObj);
    }

    /**
     * 使用Memcached的add功能
     * @param key
     *            键
     * @param exp
     *            默认保存时间,单位为秒
     * @param value
     *            值
     * @return
     */
    public boolean add(String key, int exp, Object value) {
        // With memcached add semantics, the value is stored only when the key is absent.
        Future<Boolean> result = memcachedClient.add(key, exp, value, transcoder);
        try {
            // Waits up to opTimeout seconds; any interruption, failure or timeout is logged and
            // ends in false.
            return result.get(this.opTimeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 更新值
     * 
     * @param key
     *            键
     * @param exp
     *            默认保存时间,单位为秒
     * @param value
     *            值
     * @return
     */
    public boolean set(String key, int exp, Object value) {
        // Stores unconditionally, overwriting any existing value.
        Future<Boolean> result = memcachedClient.set(key, exp, value, transcoder);
        try {
            return result.get(this.opTimeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 替换
     * 
     * @param key
     *            键
     * @param exp
     *            默认保存时间,单位为秒
     * @param value
     *            值
     * @return
     */
    public boolean replace(String key, int exp, String value) {
        // With memcached replace semantics, the value is stored only when the key already exists.
        Future<Boolean> result = memcachedClient
                .replace(key, exp, value, transcoder);
        try {
            return result.get(this.opTimeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 删除
     * 
     * @param key
     *            键
     * @param exp
     *            默认保存时间,单位为秒
     * @return
     */
    public boolean delete(String key, int exp) {
        // exp is handed to the client's delete together with the key.
        Future<Boolean> result = memcachedClient.delete(key, exp);
        try {
            return result.get(this.opTimeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            log.warn(e.getMessage(), e);
        } catch (ExecutionException e) {
            log.warn(e.getMessage(), e);
        } catch (TimeoutException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Stops the client. Later operations on this instance cannot use it.
     */
    public void shutdow() {
        memcachedClient.shutdown();
    }
}
