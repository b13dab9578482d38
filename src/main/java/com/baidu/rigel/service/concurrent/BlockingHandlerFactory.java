/*
 * Builds a BlockingHandler for a lock name and permit count.
 */
package com.baidu.rigel.service.concurrent;

/**
 * handler工厂类
 *
 */
public interface BlockingHandlerFactory {
    
    BlockingHandler createHandler(String lockName, int permits);

}
