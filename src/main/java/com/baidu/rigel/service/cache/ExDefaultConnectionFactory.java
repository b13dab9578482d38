package com.baidu.rigel.service.cache;

import net.spy.memcached.DefaultConnectionFactory;
import net.spy.memcached.HashAlgorithm;

/**
 *
 * 为封装DefaultConnectionFactory方法的属性以及扩展DefaultConnectionFactory公布的方法而构建的连接工厂
 * <p/>
 * 1、 侵入了CacheClient的opTimeout默认值<br/>
 */
public class ExDefaultConnectionFactory extends DefaultConnectionFactory {

    /**
     * Milliseconds. The constructors without a timeout argument keep CacheClient's 1000 ms
     * default.
     */
    private long operationTimeout = CacheClient.DEFAULT_OPERATION_TIMEOUT;

    /**
     * 默认构造函数
     */
    public ExDefaultConnectionFactory() {
        super();
    }

    /**
     * 构造函数可以指定队列数、读写缓冲区大小（字节）以及哈希算法
     *
     * @param qLen     队列数
     * @param bufSize  读缓冲区
     * @param hash     哈希算法
     */
    public ExDefaultConnectionFactory(int qLen, int bufSize, HashAlgorithm hash) {
        super(qLen, bufSize, hash);
    }

    /**
     * 构造函数可以指定队列数、读写缓冲区大小（字节），哈希算法采用默认
     *
     * @param qLen     队列数
     * @param bufSize  读缓冲区
     */
    public ExDefaultConnectionFactory(int qLen, int bufSize) {
        super(qLen, bufSize);
    }

    /**
     * 构造函数队列数、读写缓冲区大小（字节）、哈希算法以及超时时长<br>
     * <p/>
     * <br>
     *
     * @param qLen               队列数
     * @param bufSize           读缓冲区
     * @param hash               哈希算法
     * @param operationTimeout  超时时长
     */
    public ExDefaultConnectionFactory(int qLen, int bufSize, HashAlgorithm hash,
                                      long operationTimeout) {
        // CacheClient builds this factory for every hash except KETAMA, passing its own opTimeout
        // (5000 ms unless set otherwise).
        super(qLen, bufSize, hash);
        this.operationTimeout = operationTimeout;
    }

    /**
     * Overrides the library getter, so a client created on this factory uses this value as its
     * operation timeout.
     */
    public long getOperationTimeout() {
        return operationTimeout;
    }

    public void setOperationTimeout(long operationTimeout) {
        this.operationTimeout = operationTimeout;
    }
}
