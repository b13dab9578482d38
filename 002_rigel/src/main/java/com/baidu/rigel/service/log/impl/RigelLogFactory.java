/*
 * Builds the Spring context from the log XML configuration once, at class load, and hands out
 * loggers from it. The static block tries logService-new.xml under /conf/ on the classpath, or by
 * its bare name, and falls back to logService.xml the same way only when that attempt throws.
 * getLogger pulls the rigelLog bean, binds it to the target class and to a log4j logger named
 * after that class, and caches it per class. The two getOriginalLogger overloads cache plain log4j
 * loggers in separate maps, one keyed by class and one by name.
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
 * 日志工厂类，提供日志对象创建功能
 * 
 */

public final class RigelLogFactory {
	/**
	 * 由log配置文件创建的Spring上下文
	 */
	private static final ApplicationContext CONTEXT;
	private static final String LOG_XML_FILE = "logService-new.xml";
	// 旧的log配置文件名称
	private static final String OLD_LOG_XML_FILE = "logService.xml";

	private static Map<Class, RigelLog> rigelLoggerCache;
	private static Map<Class, Logger> originalLoggerCache;
	private static final Map<String, Logger> specialLoggerCache;

	static {
		String confFile = LOG_XML_FILE;
		String confDir = "/conf/" + confFile;
		// getResource with a leading slash resolves from the classpath root, so the /conf/ path is
		// used only when that resource exists.
		URL url = RigelLogFactory.class.getResource(confDir);
		ApplicationContext context = null;
		try {
			if (url != null) {
				context = new ClassPathXmlApplicationContext(confDir);
			} else {
				context = new ClassPathXmlApplicationContext(confFile);
			}
		} catch (Exception e) {
			// A failure is only printed here; context stays null, and that is what triggers the
			// fallback below.
			System.out
					.println("warn: load new log configration file failed try to load old configration file.");
		}

		//尝试读取老log配置文件
		if(context == null)
		{
			// Exceptions while loading the old file are not caught, so a failure here makes class
			// initialization fail and every later use of this class throws.
			confFile = OLD_LOG_XML_FILE;
			confDir = "/conf/" + confFile;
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
	 * 
	 * 禁止创建logfactory
	 */
	private RigelLogFactory() {
	}

	/**
	 * 
	 * 获取一个logger实例
	 * 
	 * @param targetClass
	 *            目标类进行日志操作
	 * @return RigelLog
	 */
	public static RigelLog getLogger(Class targetClass) {
		// A null class gives null instead of a logger.
		if (targetClass == null) {
			return null;
		}

		// Later calls for the same class return this cached instance, so any setting made on it is
		// seen by every caller.
		RigelLog log = rigelLoggerCache.get(targetClass);
		if (log == null) {
			log = (RigelLog) CONTEXT.getBean("rigelLog");
			if (log != null) {
				log.setTargetClass(targetClass);
				// This uses the String overload, so the log4j logger is cached in
				// specialLoggerCache under the class name, not in originalLoggerCache.
				log.setOriginalLogger(getOriginalLogger(targetClass.getName()));
				rigelLoggerCache.put(targetClass, log);
			}
		}
		return log;
	}

	/**
	 * 
	 * 获取原生log4j {@link Logger}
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
	 * 
	 * 返回log4j原生 logger，名称为null时返回root logger
	 * 
	 * @param loggerName
	 * @return
	 */
	public static Logger getOriginalLogger(String loggerName) {
		// This check comes before the lookup because ConcurrentHashMap rejects null keys; null
		// maps to the root logger, which is never cached.
		if (loggerName == null) {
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
