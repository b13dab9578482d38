/*
 * BlockingHandler backed by a Semaphore: lock acquires one permit and blocks while none remain,
 * and unLock releases one, so permits caps concurrent holders.
 */
package com.baidu.rigel.service.concurrent.semaphore;

import com.baidu.rigel.service.concurrent.BlockingHandler;

import java.util.concurrent.Semaphore;

/**
 * 信号量处理类
 * 
 */
public class SemaphoreBlockingHandler implements BlockingHandler {

    private Semaphore semaphore;

    public SemaphoreBlockingHandler(int permits) {
        semaphore = new Semaphore(permits);
    }

    public void lock() throws InterruptedException {
        semaphore.acquire();
    }

    public void unLock() {
        semaphore.release();
    }

}
