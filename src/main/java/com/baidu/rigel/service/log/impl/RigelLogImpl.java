/*
 * Writes messages through a log4j Logger and, for each plain level method, hands the level and
 * message to two background tasks that may send mail and SMS alarms. Business entries go another
 * way: the caller's method name and info, the target class's simple name and the current thread
 * visitor's IP and UCID go into a placeholder map, are formatted by the LogFormator and written at
 * INFO or DEBUG as logLevel says, with no alarm. The Logger must be given through
 * setOriginalLogger first, since the logging methods throw IllegalArgumentException while it is
 * null. Alarm tasks match the call's level against the comma-separated levels in alarm.level.mail
 * or alarm.level.sms, read once per instance, and load sender settings from the file named by
 * alarm.properties.mail or alarm.properties.sms, with JNDI values taking precedence.
 */
package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.platform.util.JndiUtils;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.service.log.LogFormator;
import com.baidu.rigel.service.log.LogProsLoader;
import com.baidu.rigel.service.log.RigelLog;
import com.baidu.rigel.service.message.mail.service.impl.JavaMailService;
import com.baidu.rigel.service.message.sms.SMSService;
import com.baidu.rigel.service.message.util.PropertiesReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 公共服务中心日志记录服务类.
 */
public class RigelLogImpl implements RigelLog {
  /**
   * Logger变量.
   */
    private Logger log;
	/**
	 * 需要记录日志类.
	 */
    private Class targetClass;
	/**
	 * 日志输出格式化工具.
	 */
    private LogFormator logFormator;
	/**
	 * 配置文件加载工具.
	 */
    private LogProsLoader logProsLoader;
	/**
	 * 输入的日志级别信息.
	 */
    private String logLevel;
	/**
	 * Logger的名称.
	 */
    private String loggerName;
  /**
   * 邮件预警级别.
   */
    private List<String> mailAlarmLevel;
  /**
   * 短信预警级别.
   */    
    private List<String> smsAlarmLevel;
	
	
	/**
	 * 构造函数.
	 */
    protected RigelLogImpl(){
	}
	/**
	 * 输出业务日志,按配置的日志级别以INFO或DEBUG级别输出.
	 * @param method 被输出日志的方法
	 * @param info 需要输出的信息体
	 */
    public void logBusiInfo(String method, String info) {
		if(log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
		}
		// Keys are the placeholders the formator receives: %CNAME, %IP, %MNAME, %UID and
		// %BUSI_INFO; how they are laid out is up to the formator.
		Map<String,Object> logMetaDatas = new HashMap<String,Object>();
		this.fillCommonInfoToMap(method,logMetaDatas);

		logMetaDatas.put("%BUSI_INFO", info);
		String logInfo = this.getLogFormator().format(logMetaDatas);
		if(logInfo != null){
			// Only "info" or "debug", in any case, writes; any other logLevel, null included,
			// drops the entry, as does a null formatted result.
			if(LogLevel.INFO.name().equalsIgnoreCase(this.getLogLevel())) {
				log.info(logInfo);
			}else if(LogLevel.DEBUG.name().equalsIgnoreCase(this.getLogLevel()) ) {
				log.debug(logInfo);
			}
		}
		logMetaDatas = null;
	}
	/**
	 * 设置目标输出日志的类.
	 * @param targetClass 目标输出日志类
	 */
    public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}
	/**
	 * 获取目标输出日志类.
	 * @return 目标输出日志类
	 */
    public Class getTargetClass() {
        return this.targetClass;
    }
	/**
	 * 设置日志输出格式化工具.
	 * @param logFormator 日志格式化工具.
	 */
    public void setLogFormator(LogFormator logFormator) {
		this.logFormator = logFormator;
	}
	
	/**
	 * 获取当前使用的日志格式化工具.
	 * @return 日志格式化工具
	 */
    public LogFormator getLogFormator() {
        return this.logFormator;
	}
	
	/**
	 * 把通用日志信息填入一个Map<String,Object>里面
	 * @param method 被输出日志的方法
	 * @param logMetaDatas 用于被输出日志的map
	 */
    private void fillCommonInfoToMap(String method,Map<String,Object> logMetaDatas){
    	// targetClass must be set first, or getSimpleName throws NullPointerException; with no
    	// visitor on the thread the IP and UID entries are null.
    	Visitor visitor = ThreadVisitor.getCurrentThreadUser();
    	logMetaDatas.put("%CNAME", this.targetClass.getSimpleName());
    	logMetaDatas.put("%IP", visitor != null ? visitor.getIp() : null);
    	logMetaDatas.put("%MNAME", method);
    	logMetaDatas.put("%UID", visitor != null ? visitor.getUcid() : null);
    }
	/**
	 * Info信息输出.
	 * @param method 输出消息的方法
	 * @param key 信息内容key
	 * @param paramser 信息参数，替换信息内容中的{0}
	 */
    public void logBusiInfo(String method, String key, String paramser) {
		if(key == null) {
			return;
		}
		// A null key, or a key with no property, returns without logging and before the Logger
		// check.
		String value = this.getLogProsLoader().getProperty(key);
		if(value == null) {
			 return;
		}
		// A null paramser becomes empty, so "{0}" is simply removed.
		paramser = paramser == null ? "": paramser;
		
		// Every "{0}" is replaced literally: value "user {0} paid {0}" with paramser "a$1" gives
		// "user a$1 paid a$1"; quote and quoteReplacement keep the braces and $ from being read as
		// regex syntax.
		value = value.replaceAll(Pattern.quote("{0}"), Matcher.quoteReplacement(paramser));
		this.logBusiInfo(method, value);
	}
    /**
     * 输出DEBUG级别日志信息.
     * @param message 输出对象
     */
    public void debug(Object message) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.debug(message);
      // The alarm is started even when log4j filters the message out, and only the message, never
      // the throwable, is passed on; the other level methods follow the same order.
      alarm("debug", message);
    }
    /**
     * 输出日志信息.
     * @param message 日志信息
     * @param e 异常信息
     */
    public void debug(Object message, Throwable e) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.debug(message, e);
      alarm("debug", message);
    }

    /**
     * 输出ERROR级别的日志信息.
     * @param message 日志信息内容
     */
    public void error(Object message) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.error(message);
      alarm("error", message);
    }
    /**
     * 输出ERROR级别日志信息.
     * @param message 日志信息
     * @param e 异常
     */
    public void error(Object message, Throwable e) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.error(message, e);
      alarm("error", message);
    }
    /**
     * 输出Info级别日志信息.
     * @param message 内容
     */
    public void info(Object message) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.info(message);
      alarm("info", message);
    }
    /**
     * 输出Info级别日志信息.
     * @param message 内容
     * @param e 异常
     */
    public void info(Object message, Throwable e) {
    	if(log == null) {
    		throw new IllegalArgumentException("failed to get Log,can not output log info");
    	}
    	log.info(message, e);
      alarm("info", message);
    }
	/**
	 * 设置配置文件加载工具.
	 * @param logProsLoader 配置文件加载工具.
	 */
    public void setLogProsLoader(LogProsLoader logProsLoader) {
		this.logProsLoader = logProsLoader;
	}
	/**
	 * 获取配置文件加载工具.
	 * @return 配置文件加载工具
	 */
    public LogProsLoader getLogProsLoader() {
		return this.logProsLoader;
	}
	/**
	 * 设置Log的级别.
	 * @param logLevel 日志级别
	 */
    public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}
	/**
	 * 获取日志级别.
	 * @return 当前的日志级别
	 */
    public String getLogLevel(){
		return logLevel;
	}
	/**
	 * 设置OriginalLogger对象.
	 * @param log Originallog对象
	 */
    public void setOriginalLogger(Logger log){
        // A null argument is ignored, so an earlier Logger stays in place.
        if(log != null) {
            this.log = log;
        }
		
	}
  	/**
  	 * 设置日志的名称.
  	 * @param loggerName 日志名称
  	 */
    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
        
    }

    /**
     * 获取当前日志的名称.
     * @return 当前日志的名称
     */
    public String getLoggerName() {
        return this.loggerName;
    }
   /**
    * 是否可以输出DEBUG信息.
    * @return 是否可以输出debug信息
    */
    public boolean isDebugEnabled() {
        // Same null check as the writing methods, so these queries also need setOriginalLogger
        // first.
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not retrun isDebugEnabled");
        }
        return log.isDebugEnabled();
    }
   /**
    * 是否可以输出Info信息.
    * @return 是否可以输出Info日志
    */
    public boolean isInfoEnabled() {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not return isInfoEnabled");
        }
        return log.isInfoEnabled();
    }
   /**
    * 输出日志WARN级别日志.
    * @param message 输出的信息
    */
    public void warn(Object message) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log warn");
        }
        log.warn(message);
        alarm("warn", message);
    }
   /**
    * 输出日志WARN级别信息.
    * @param message 输出的信息
    * @param e 异常
    */
    public void warn(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log warn");
        }
        log.warn(message, e);
        alarm("warn", message);
    }
   /**
    * 输出FATAL日志信息.
    * @param message 输出的信息
    */
    public void fatal(Object message) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log fatal");
        }
        log.fatal(message);
        alarm("fatal", message);
    }
   /**
    * 输出FATAL日志.
    * @param message 输出的信息
    * @param e 异常信息
    */
    public void fatal(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log fatal");
        }
        log.fatal(message, e);
        alarm("fatal", message);
    }
   /**
    * 输出ALARM级别的日志消息.
    * @param message 输出的信息
    */
    public void alarm(Object message) {
        // Written at ERROR and alarmed under the name "alarm", which the alarm tasks read as ERROR,
        // as they read any name that is not a log4j level.
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log alarm");
        }
        log.error(message);
        alarm("alarm", message);
    }
   /**
    * 输出ALARM级别的日志.
    * @param message 输出的信息
    * @param e 异常
    */ 
    public void alarm(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log alarm");
        }
        log.error(message, e);
        alarm("alarm", message);
    }
	/**
	 * 获取邮件预警级别的字符串列表.
	 * @return 以字符串形式的日志预警级别
	 */
    public synchronized List<String> getMailAlarmLevel() {
	// Read once and cached for the life of the instance. Entries are trimmed: "error, fatal"
	// yields "fatal".
	if(mailAlarmLevel != null)
	    return mailAlarmLevel;
	// The empty list is cached before the property is read, so a missing or blank alarm.level.mail
	// keeps mail alarms off for the life of the instance; synchronization makes concurrent tasks
	// build the list only once.
	mailAlarmLevel = new ArrayList<String>();

	String alarmLevels = logProsLoader.getProperty("alarm.level.mail");

	if(alarmLevels != null && alarmLevels.trim().length() > 0){
	    // Example: "error, fatal" splits into "error" and " fatal", which trimming turns into
	    // "error" and "fatal".
	    String[] level = alarmLevels.split(",");
	    if(level != null && level.length > 0){
		for(String le: level)
		    mailAlarmLevel.add(le.trim());
	    }
	}
	return mailAlarmLevel;
    }
	/**
	 * 获取短信预警级别.
	 * @return 获取短信预警级别
	 */
    public synchronized List<String> getSMSAlarmLevel() {
	// Same caching and parsing as the mail list, using alarm.level.sms.
	if(smsAlarmLevel != null)
	    return smsAlarmLevel;
	smsAlarmLevel = new ArrayList<String>();
	String alarmLevels = logProsLoader.getProperty("alarm.level.sms");

	if(alarmLevels != null && alarmLevels.trim().length() > 0){
	    String[] level = alarmLevels.split(",");
	    if(level != null && level.length > 0){
		for(String le: level)
		    smsAlarmLevel.add(le.trim());
	    }
	}		
	return smsAlarmLevel;
    }
    /**
     * 异步发送邮件和短信预警.
     */
    private void alarm(String level, Object message) {
      long t1 = System.currentTimeMillis();
        // Each call builds its own two-thread pool with threads named "RigelLog", so the mail and
        // SMS tasks can run side by side without blocking the caller.
        ExecutorService exe = Executors.newFixedThreadPool(2, 
          new ThreadFactory(){
            public Thread newThread(Runnable r) {
              return new Thread(r, "RigelLog");
            }});
      try {
        exe.execute(new alarmMailThread(level, message, this));
        // The timings cover only handing the task to the pool, not sending.
        long t2 = System.currentTimeMillis();
        // Written through log rather than info(), so these lines do not start another round of
        // alarms.
        log.info("alarm mail use："+(t2-t1)+" ms !");
        exe.execute(new alarmSMSThread(level, message, this));
        long t3 = System.currentTimeMillis();
        log.info("alarm sms use："+(t3-t2)+" ms !");
      } finally {
        // shutdown lets the two queued tasks run to completion but takes no new ones, releasing
        // the threads afterwards.
        exe.shutdown();
      }
    }
  
    /**
     * Loads propFile, then looks up each comma-separated jndiProps name under jndiPrefix + "/" and
     * overrides the file value. With prefix "mail" and jndiProps "host, port", the lookups are
     * "mail/host" and "mail/port", stored under "host" and "port".
     */
    private Properties getProperties(String propFile) {
      Properties props = PropertiesReader.fillProperties(propFile);
      // A blank prefix adds no slash, so lookups use the bare key names.
      String jndiPrefix = props.getProperty("jndiPrefix", "");
      if (StringUtils.isNotBlank(jndiPrefix)) {
        jndiPrefix += "/";
      }
      String jndiProps = props.getProperty("jndiProps", "");
      // An empty jndiProps splits into one empty key, so a single lookup of the prefix itself is
      // tried.
      String keys[] = jndiProps.split(",");
      for (String key : keys) {
        String jndiKey = jndiPrefix + key.trim();
        try {
          // A failed lookup is logged at DEBUG and the file's value stays; Properties rejects null
          // values, so a null lookup result also ends in the catch.
          String value = JndiUtils.getValue(jndiKey);
          props.put(key.trim(), value);
        } catch (Exception e) {
          if (log != null) {
            log.debug(e.getMessage(), e);
          }
        }
      }
      return props;
    }
    /**
     * Runnable that decides whether a call's level warrants a mail alarm and sends it, reading the
     * level list and settings through the RigelLogImpl passed in.
     */
    public class alarmMailThread implements Runnable {
        
        String level;
        Object message;
        RigelLogImpl Logger;
        
        alarmMailThread(String level, Object message, RigelLogImpl Logger) {
            this.level = level;
            this.message = message;
            this.Logger = Logger;
        }
        public void  run() {
            // A null or blank level sends nothing.
            if(level != null && level.trim().length() >= 1){
            // Unknown names fall back to ERROR, so "warn" maps to WARN while "alarm" maps to
            // ERROR.
            Level logLevel = Level.toLevel(level, Level.ERROR);
            List<String> alarmLevel = Logger.getMailAlarmLevel();
            // No configured levels means no mail alarm and no warning about missing settings.
            if(alarmLevel == null || alarmLevel.size() < 1)
                return;
            // This property names the properties file that getProperties loads for the mail
            // sender.
            String alarmProperties = Logger.logProsLoader.getProperty("alarm.properties.mail");
            if(alarmProperties == null || alarmProperties.trim().length() < 1){
                Logger.log.warn("alarm.properties.mail is not setting !");
                return;
            }
            boolean isAlarmLevel = false;
            // Entries are compared as log4j Levels, so "Error" matches an error call, and an
            // unknown entry counts as ERROR.
            for(String al: alarmLevel){
                Level alevel = Level.toLevel(al, Level.ERROR);
                if(logLevel.equals(alevel)){
                    isAlarmLevel = true;
                    break;
                }
            }
            if(isAlarmLevel){
                // For level "error" the subject is "[alarm] log error message"; the content starts
                // with the target class's toString, such as "class a.b.C".
                String subject = "[alarm] log " +level+ " message";
                String content = "" + Logger.getTargetClass()
                    + "\nmessage is :"+message;
                // Send failures are only logged at ERROR on the Logger directly, which raises no
                // further alarm.
                try {
                    long t1 = System.currentTimeMillis();
                    // getProperties belongs to the enclosing RigelLogImpl that created this task.
                    Properties properties = getProperties(alarmProperties);
                    JavaMailService.send(properties , subject, content);
                    long t2 = System.currentTimeMillis();
                    Logger.log.info(Thread.currentThread().getId()+" -send mail use："+(t2-t1)+" ms !");
                } catch (Exception e) {
                    Logger.log.error("send mail fail : " + e.getMessage());
                }
            }
        }
    }
    }
    /**
     * Runnable with the same flow as the mail task but driven by alarm.level.sms and
     * alarm.properties.sms, sending only the content through SMSService.
     */
    public class alarmSMSThread implements Runnable {
        
        String level;
        Object message;
        RigelLogImpl Logger;
        
        alarmSMSThread(String level, Object message, RigelLogImpl Logger) {
            this.level = level;
            this.message = message;
            this.Logger = Logger;
        }
        public void run() {
            if(level != null && level.trim().length() >= 1){
            Level logLevel = Level.toLevel(level, Level.ERROR);
            List<String> alarmLevel = Logger.getSMSAlarmLevel();
            // An empty SMS level list ends the task before the settings property is even read.
            if(alarmLevel == null || alarmLevel.size() < 1)
                return;
            String alarmProperties = Logger.logProsLoader.getProperty("alarm.properties.sms");
            if(alarmProperties == null || alarmProperties.trim().length() < 1){
                Logger.log.warn("alarm.properties.sms is not setting !");
                return;
            }
            boolean isAlarmLevel = false;
            for(String al: alarmLevel){
                Level alevel = Level.toLevel(al, Level.ERROR);
                if(logLevel.equals(alevel)){
                    isAlarmLevel = true;
                    break;
                }
            }
            if(isAlarmLevel){
                String subject = "[alarm] log " +level+ " message";
                String content = "" + Logger.getTargetClass()
                    +"\nmessage is :"+message;
                // As with mail, a failure is logged at ERROR and not rethrown.
                try {
                    long t1 = System.currentTimeMillis();
                    Properties properties = getProperties(alarmProperties);
                    SMSService.sendSM(properties, content);
                    long t2 = System.currentTimeMillis();
                    Logger.log.info(Thread.currentThread().getId()+" -send sms use："+(t2-t1)+" ms !");
                } catch (Exception e) {
                    Logger.log.error("send sms fail : " + e.getMessage());
                }
            }
        }
    }
}
}
