package com.baidu.rigel.service.cache;

import net.spy.memcached.BinaryConnectionFactory;
import net.spy.memcached.HashAlgorithm;

/**
 *
 * 为封装BinaryConnectionFactory方法的属性以及扩展BinaryConnectionFactory公布的方法而构建的连接工厂
 * <p/>
 * 1、扩展了operationTimeout属性<br/>
 */
public class ExBinaryConnectionFactory extends BinaryConnectionFactory {

    /**
     * Milliseconds. Constructors without a timeout argument keep CacheClient's 1000 ms default.
     */
    private long operationTimeout = CacheClient.DEFAULT_OPERATION_TIMEOUT;

    /**
     * 默认构造函数
     */
    public ExBinaryConnectionFactory() {
        super();
    }

    /**
     * 构造函数可以指定队列数、读写缓冲区大小（字节）以及哈希算法
     *
     * @param len    队列数
     * @param bufSize 读缓冲区
     * @param hash    哈希算法
     */
    public ExBinaryConnectionFactory(int len, int bufSize, HashAlgorithm hash) {
        super(len, bufSize, hash);
    }

    /**
     * 构造函数可以指定队列数、读写缓冲区大小（字节），哈希算法采用默认
     *
     * @param len    队列数
     * @param bufSize 读缓冲区
     */
    public ExBinaryConnectionFactory(int len, int bufSize) {
        super(len, bufSize);
    }

    /**
     * 构造函数队列数、读写缓冲区大小（字节）、哈希算法以及超时时长<br>
     * <p/>
     * <br>
     *
     * @param len               队列数
     * @param bufSize           读缓冲区
     * @param hash              哈希算法
     * @param operationTimeout  超时时长
     */
    public ExBinaryConnectionFactory(int len, int bufSize, HashAlgorithm hash,
                                     long operationTimeout) {
        super(len, bufSize, hash);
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
