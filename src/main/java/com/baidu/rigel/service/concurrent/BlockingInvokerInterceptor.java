/*
 * AOP interceptor that limits how many threads may run a configured method at once. invoke builds
 * a key from the declaring class and method name and looks it up in lockOptions. It creates one
 * BlockingHandler per key on first use through the factory, which defaults to semaphores. The
 * handler is locked before proceed and unlocked in finally, even when the call throws.
 * afterPropertiesSet must run before invoke, because it creates the handler map and defaults
 * lockOptions to an empty map.
 */
package com.baidu.rigel.service.concurrent;

import com.baidu.rigel.service.concurrent.semaphore.SemaphoreBlockingHandlerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;

/**
 * 方法调用控制调用
 *
 */
public class BlockingInvokerInterceptor implements MethodInterceptor, InitializingBean {

    // 限制资源调用的参数配置
    private Map<String, Integer> lockOptions;

    private Map<String, BlockingHandler> semaphores;

    private BlockingHandlerFactory blockingHandlerFactory = new SemaphoreBlockingHandlerFactory();

    public Object invoke(MethodInvocation invocation) throws Throwable {
        // Example: method save declared on com.x.Dao gives key com.x.Dao#save, so overloads of
        // save share one limit.
        String lockKey = invocation.getMethod().getDeclaringClass().getName();
        lockKey += "#" + invocation.getMethod().getName();

        BlockingHandler semaphore = getBlockingHanlder(lockKey);
        if (semaphore != null) {
            semaphore.lock();
        }

        try {
            return invocation.proceed();
        } finally {
            if (semaphore != null) {
                semaphore.unLock();
            }
        }
    }

    /**
     * Synchronized so that two callers cannot each create a handler for the same key. Keys missing
     * from lockOptions return null, and their calls run unthrottled.
     */
    private synchronized BlockingHandler getBlockingHanlder(String lockKey)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {

        if (!lockOptions.containsKey(lockKey)) {
            return null;
        }
        Integer permits = lockOptions.get(lockKey);
        if (!semaphores.containsKey(lockKey)) {
            BlockingHandler semaphore = blockingHandlerFactory
                    .createHandler(lockKey, permits);
            semaphores.put(lockKey, semaphore);

        }
        return semaphores.get(lockKey);
    }

    public void afterPropertiesSet() throws Exception {
        if (lockOptions == null) {
            lockOptions = new LinkedHashMap<String, Integer>();
        }

        semaphores = new LinkedHashMap<String, BlockingHandler>();
    }

    public void setLockOptions(LinkedHashMap<String, Integer> lockOptions) {
        this.lockOptions = lockOptions;
    }

    public void setBlockingHandlerFactory(
            BlockingHandlerFactory blockingHandlerFactory) {
        this.blockingHandlerFactory = blockingHandlerFactory;
    }

}
