/*
 * Static factory that, once per class load, builds a Spring context from a log configuration XML
 * and hands out RigelLog beans and log4j Loggers from three ConcurrentHashMap caches. The new file
 * is tried first, and the old one only when no context was built; each is taken from /conf/ when
 * present there, otherwise from the classpath root. getLogger pulls the "rigelLog" bean, gives it
 * its target class and the log4j Logger named by the bean's own logger name, and caches it per
 * class.
 */
package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.service.log.RigelLog;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Log操作工厂类.
 */
public final class RigelLogFactory {
	
    /**
     * spring 实例化变量.
     */
    private static final ApplicationContext CONTEXT;
	/**
	 * 新的日志配置文件名.
	 */
    private static final String LOG_XML_FILE = "logService-new.xml";
	/**
	 * 旧的日志配置文件名.
	 */
    private final static String OLD_LOG_XML_FILE = "logService.xml";
    /**
     * RigelLog 缓存. key 为class
     */
    private static Map<Class, RigelLog> rigelLoggerCache;
    
    /**
     * logger 缓存. key 为class
     */
    private static Map<Class, Logger> originalLoggerCache;
    
    /**
     * logCache  key 为 字符串.
     */
    private final static Map<String, Logger> specialLoggerCache;
    
    static {
        ApplicationContext context = null;
        String confFile = LOG_XML_FILE;
        String confDir = "/conf/" + confFile;
        // getResource with a leading slash looks from the classpath root, so this only checks
        // whether /conf/logService-new.xml exists before choosing which path to load.
        URL url = RigelLogFactory.class.getResource(confDir);
        try {
            if (url != null) {
                context = new ClassPathXmlApplicationContext(confDir);
            } else {
                context = new ClassPathXmlApplicationContext(confFile);
            }
        } catch (Exception e) {
            // Any failure here is swallowed and leaves context null, which sends control to the
            // old file below.
            System.out.println("warn: load new log configration file failed try to load old configration file.");
            // 加载新的配置文件失败，使用旧的配置文件加载
        }
        // This second load has no catch, so a failure here escapes the static block and the class
        // fails to initialize.
        if (context == null) {
            confFile = OLD_LOG_XML_FILE;
            confDir = "/conf/" + confFile;
            // The old file is read from /conf/ when it exists there, otherwise from the classpath root.
            url = RigelLogFactory.class.getResource(confDir);
            if (url != null) {
                context = new ClassPathXmlApplicationContext(confDir);
            } else {
                context = new ClassPathXmlApplicationContext(confFile);
            }
        }
        CONTEXT = context;
        rigelLoggerCache = new ConcurrentHashMap<Class, RigelLog>();
        originalLoggerCache = new ConcurrentHashMap<Class, Logger>();
        specialLoggerCache = new ConcurrentHashMap<String, Logger>();
    }
	/**
	 * 私有构造器.
	 */
	private RigelLogFactory(){
	}
	/**
	 * 工厂方法,根据传入的Class类型.获取RigelLog
	 * @param targetClass 需要输出日志的Class类
	 * @return 日志接口
	 */
	public static RigelLog getLogger(Class targetClass) {
        // A null class gives null instead of throwing.
        if (targetClass == null) {
            return null;           
        }
	    RigelLog log = rigelLoggerCache.get(targetClass);
	    if (log == null) {
	        // The bean lookup happens only on a cache miss; whether each class gets its own
	        // instance depends on the bean's scope in the XML.
	        log = (RigelLog) CONTEXT.getBean("rigelLog");
	        if (log != null) {
              log.setTargetClass(targetClass);
              // The String overload is used, so the Logger follows the bean's configured name
              // rather than targetClass; a null name gives the root logger.
              log.setOriginalLogger(getOriginalLogger(log.getLoggerName()));
	            rigelLoggerCache.put(targetClass, log);
	        }
	    }
        return log;
	}
	/**
	 * 获取Logger对象.
	 * @param targetClass 日志输出类
	 * @return 日志对象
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
     * 获取Logger对象.
     * @param loggerName 日志输出类的名称 全路径类名
     * @return 日志对象
     */
    public static Logger getOriginalLogger(String loggerName) {
        // The root logger is returned without being cached.
        if(loggerName == null) {
            return Logger.getRootLogger();
        }
        Logger log = specialLoggerCache.get(loggerName);
        if (log == null) {
            log = Logger.getLogger(loggerName);
            if (log != null) {
                specialLoggerCache.put(loggerName, log);
            }
        }
        return log;
    }
}
