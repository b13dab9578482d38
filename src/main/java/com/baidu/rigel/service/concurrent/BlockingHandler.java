package com.baidu.rigel.service.concurrent;

/**
 * 封锁处理类(信号量， redis，cache,多进程可用）
 *
 */
public interface BlockingHandler {

    

    /**
     * 锁住互斥段
     * 
     * @throws InterruptedException 
     */
    void lock() throws InterruptedException;

    /**
     * 释放锁住互斥段（出口）
     */
    void unLock();
}
