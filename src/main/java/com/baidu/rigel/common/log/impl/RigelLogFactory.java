/*
 * Static access point for loggers. When the class loads it builds a Spring context from
 * logService.xml on the classpath. Per-class RigelLog beans and log4j loggers, looked up by class
 * or by name, are cached in concurrent maps.
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.RigelLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 获取logger工具
 */
public final class RigelLogFactory {
    /**
     * A missing or broken logService.xml makes the first use of this class fail.
     */
    private static final ApplicationContext CONTEXT = new ClassPathXmlApplicationContext("logService.xml");

    private RigelLogFactory() {
    }

    private static Map<Class, RigelLog> rigelLoggerCache = new ConcurrentHashMap<Class, RigelLog>();
    private static Map<Class, Logger> originalLoggerCache = new ConcurrentHashMap<Class, Logger>();

    /**
     * RigelLog都是每个业务类自有的
     * 
     * @param targetClass
     * @return
     */
    public static RigelLog getLogger(Class targetClass) {
        if (targetClass == null) {
            return null;
        }
        // A cache hit skips the context. On a miss, the "rigelLog" bean gets this class as its
        // target and the log4j logger for its loggerName, which is the root logger when that name
        // is null.
        RigelLog log = rigelLoggerCache.get(targetClass);
        if (log == null) {
            log = (RigelLog) CONTEXT.getBean("rigelLog");
            if (log != null) {
                log.setTargetClass(targetClass);
                log.setOriginalLogger(getOriginalLogger(log.getLoggerName()));
                rigelLoggerCache.put(targetClass, log);
            }

        }
        return log;
    }

    /**
     * getOriginalLogger方法获取的全局只一个，针对每个业务类
     * 
     * @param targetClass
     * @return
     */
    public static Logger getOriginalLogger(Class targetClass) {
        if (targetClass == null) {
            return null;
        }
        Logger log = originalLoggerCache.get(targetClass);
        if (log == null) {
            log = Logger.getLogger(targetClass);
            if (log != null) {
                originalLoggerCache.put(targetClass, log);
            }
        }
        return log;
    }

    /**
     * Name-based lookup used by LogAdvice and getLogger; a null name returns the root logger
     * without caching it.
     */
    public static Logger getOriginalLogger(String loggerName) {
        if(loggerName == null) {
            return Logger.getRootLogger();
        }
        Logger log = specialLoggerCache.get(loggerName);
        if(log == null) {
            log = Logger.getLogger(loggerName);
            if (log != null) {
                specialLoggerCache.put(loggerName, log);
            }
        }
        return log;
    }
    
    private static final Map<String, Logger> specialLoggerCache = new ConcurrentHashMap<String, Logger>();
    
}
