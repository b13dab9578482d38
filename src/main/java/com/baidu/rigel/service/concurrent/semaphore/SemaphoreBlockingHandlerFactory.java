/*
 * Default factory: each call returns a new SemaphoreBlockingHandler with the given permits, and
 * the lock name goes unused.
 */
package com.baidu.rigel.service.concurrent.semaphore;

import com.baidu.rigel.service.concurrent.BlockingHandler;
import com.baidu.rigel.service.concurrent.BlockingHandlerFactory;

/**
 * SemaphoreBlockingHandler工厂类
 * 
 */
public class SemaphoreBlockingHandlerFactory implements BlockingHandlerFactory {

    public BlockingHandler createHandler(String lockName, int permits) {
        return new SemaphoreBlockingHandler(permits);
    }

}
