package com.baidu.rigel.service.log;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * 日志操作接口
 * 
 */
public  interface RigelLog {

	/**
	 * Level names are lower-case strings, one per logging method of this interface. A level passed
	 * to logBusiInfo is compared without regard to case. The LogLevel enum holds only ERROR, INFO
	 * and DEBUG, so FATAL, WARN and ALARM have no counterpart there. Code that maps these strings
	 * onto LogLevel must treat those three separately.
	 */
	public static final String ERROR = "error";
	public static final String INFO = "info";
	public static final String DEBUG = "debug";
	public static final String FATAL = "fatal";
	public static final String WARN = "warn";
	/**
	 * ALARM pairs with the alarm methods and has no matching log4j level.
	 */
	public static final String ALARM = "alarm";
	
	/**
	 * 
	 * 设置原生log4j logger
	 * 
	 * @param originalLogger
	 */
	public void setOriginalLogger(Logger originalLogger);
	
	
	/**
	 * 
	 * 设置实际操作日志的类
	 *
	 */
	public void setTargetClass(Class targetClass);
	
	
	/**
	 * 
	 * 获取log名称，标识log在log系统中的id
	 * 
	 * @return String logger id
	 */
	public String getLoggerName();
	
	
	/**
	 * 
	 * 记录业务日志,设置日志级别为info
	 * 
	 * @param busiType   业务类型
	 * @param busiInfo  业务信息
	 */
	public void logBusiInfo(String busiType,String busiInfo);
	
	
	/**
	 * 
	 * 记录业务日志,设置日志级别为指定的level
	 * 
	 * @param busiType
	 * @param busiInfo
	 * @param level 不区分大小写
	 */
	public void logBusiInfo(String busiType,String busiInfo,String level);
	
	
	/**
	 * 获取邮件告警日志级别
	 * 
	 * @return
	 */
	public List<String> getMailAlarmLevel();
	
	
	
	/**
	 * 
	 * 获取短信告警日志级别
	 * 
	 * @return
	 */
	public List<String> getSMSAlarmLevel();
	
	
	/**
	 * 
	 * 报警
	 * 
	 * @param message
	 */
	public void alarm(Object message);
	
	/**
	 * 
	 * 报警
	 * 
	 * @param message
	 * @param t
	 */
	public void alarm(Object message, Throwable t);
	
	/**
	 * 
	 * 记录fatal日志
	 * 
	 * @param message
	 */
	public void fatal(Object message);
	
	/**
	 * 
	 * 记录fatal日志
	 * 
	 * @param message
	 * @param t
	 */
	public void fatal(Object message, Throwable t);

	/**
	 * 
	 * 记录debug日志
	 * 
	 * @param message
	 */
	public void debug(Object message);
	
	/**
	 * 
	 * 记录debug日志
	 * 
	 * @param message
	 * @param t
	 */
	public void debug(Object message, Throwable t);
	
	/**
	 * 
	 * 记录info日志
	 * 
	 * @param message
	 */
	public void info(Object message);
	
	/**
	 * 
	 * 记录info日志
	 * 
	 * @param message
	 * @param t
	 */
	public void info(Object message, Throwable t);
	
	/**
	 * 
	 * 记录error日志
	 * 
	 * @param message
	 */
	public void error(Object message);
	
	/**
	 * 
	 * 记录error日志
	 * 
	 * @param message
	 * @param t
	 */
	public void error(Object message, Throwable t);
	
	/**
	 * 
	 * 记录warn日志
	 * 
	 * @param message
	 */
	public void warn(Object message);
	
	/**
	 * 
	 * 记录warn日志
	 * 
	 * @param message
	 * @param t
	 */
	public void warn(Object message, Throwable t);
	
	/**
	 * 判断debug日志是否打印
	 * 
	 * @return
	 */
	public boolean isDebugEnabled();
	
	/**
	 * 判断info日志是否打印
	 * 
	 * @return
	 */
	public boolean isInfoEnabled();
}
