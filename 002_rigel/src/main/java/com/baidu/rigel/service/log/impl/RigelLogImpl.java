/*
 * Wraps a log4j Logger so that each plain log call is written through it and may then raise mail
 * and SMS alarms, and also builds formatted business-log lines from the calling thread's visitor.
 * The logger, target class, formatter, property loader and business level are all injected through
 * setters, and every write method throws IllegalArgumentException until a non-null Logger has been
 * set. After each write, the private alarm step checks the level name against comma-separated
 * lists that are read once from the property loader. For each enabled channel it hands a task to a
 * short-lived two-thread pool. Each task loads that channel's properties file, overlays values
 * fetched from JNDI, and sends the message together with the class name.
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
 * rigel日志实现类
 */
public class RigelLogImpl implements RigelLog {
    /**
     * Protected, so only subclasses or classes in this package can create instances; the setters
     * must be called before any logging.
     */
    protected RigelLogImpl() {

    }
    
    /**
     * Collects the class, method, visitor IP and UID plus the business text into a map keyed by
     * placeholders, renders it with the formatter, and writes it at info or debug depending on the
     * configured business level. The level string is matched case-insensitively, so "info" and
     * "INFO" both work. Any other value, a null level or a null formatted line writes nothing.
     * Unlike the plain write methods, this path raises no alarm.
     */
    @Override
    public void logBusiInfo(String method, String info) {
        if (this.log == null) {
            throw new IllegalArgumentException(
                    "failed to get Log,can not output log info");
        }
        Map<String, Object> logMetaDatas = new HashMap<String, Object>();
        this.fillCommonInfoToMap(method, logMetaDatas);
        logMetaDatas.put("%BUSI_INFO", info);
        String logInfo = this.getLogFormator().format(logMetaDatas);
        if (logInfo != null) {
            if (LogLevel.INFO.name().equalsIgnoreCase(this.getLogLevel())) {
                this.log.info(logInfo);
            } else if (LogLevel.DEBUG.name().equalsIgnoreCase(this.getLogLevel())) {
                this.log.debug(logInfo);
            }
        }
        logMetaDatas = null;
    }

    private void fillCommonInfoToMap(String method, Map<String, Object> logMetaDatas) {
        // The visitor is taken from the current thread, so the IP and UID belong to whichever
        // request runs this call; with no visitor both entries are null.
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        logMetaDatas.put("%CNAME", this.targetClass.getSimpleName());
        logMetaDatas.put("%IP", visitor != null ? visitor.getIp()
                : null);
        logMetaDatas.put("%MNAME", method);
        logMetaDatas.put("%UID", visitor != null ? visitor.getUcid()
                : null);
    }
    
    /**
     * Looks up a message template by key and puts the result in place of every literal {0} before
     * delegating to the two-argument form; a null key or a missing template returns silently.
     * Example: template "order {0} saved" with result "42" gives "order 42 saved".
     */
    @Override
    public void logBusiInfo(String method, String key, String result) {
        if (key == null) {
            return;
        }
        String value = this.getLogProsLoader().getProperty(key);

        if (value == null) {
            return;
        }
        // A null result becomes an empty string, so the placeholder is removed instead of being
        // printed as null.
        result = result == null ? "" : result;
        // Pattern.quote stops the braces from being read as a regex quantifier, and
        // quoteReplacement keeps any $ or backslash in the result literal instead of treating it
        // as a group reference.
        value = value.replaceAll(Pattern.quote("{0}"), Matcher.quoteReplacement(result));

        this.logBusiInfo(method, value);
        
    }

    /**
     * Each write method follows the same order: fail fast without a Logger, write through log4j,
     * then offer the message to the alarm check under its own level name.
     */
    @Override
    public void debug(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.debug(message);
        alarm("debug", message);
    }

    @Override
    public void debug(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.debug(message, e);
        // The throwable goes only to the log; the alarm carries just the message.
        alarm("debug", message);
    }

    @Override
    public void error(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.error(message);
        alarm("error", message);
    }

    @Override
    public void error(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.error(message, e);
        alarm("error", message);
    }

    @Override
    public void info(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.info(message);
        alarm("info", message);
    }

    @Override
    public void info(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log info");
        }
        log.info(message, e);
        alarm("info", message);
    }
    
    @Override
    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }
    
    @Override
    public Class getTargetClass() {
        return targetClass;
    }
    
    @Override
    public void setLogFormator(LogFormator logFormator) {
        this.logFormator = logFormator;
    }
    
    @Override
    public LogFormator getLogFormator() {
        return logFormator;
    }

    @Override
    public void setLogProsLoader(LogProsLoader logProsLoader) {
        this.logProsLoader = logProsLoader;
    }

    @Override
    public LogProsLoader getLogProsLoader() {
        return logProsLoader;
    }

    @Override
    public void setLogLevel(String logLevel) {
        this.logLevel  = logLevel;
    }
    
    @Override
    public String getLogLevel() {
        return this.logLevel;
    }
    
    @Override
    public void setOriginalLogger(Logger log) {
        // A null argument is ignored and any Logger set earlier is kept, so a Logger cannot be
        // cleared through this setter.
        if (log != null) {
            this.log = log;
        }
    }
    
    @Override
    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }
    
    @Override
    public String getLoggerName() {
        return this.loggerName;
    }

    /**
     * These queries raise no alarm but still need a Logger.
     */
    @Override
    public boolean isDebugEnabled() {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not retrun isDebugEnabled");
        }
        return log.isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not return isInfoEnabled");
        }
        return log.isInfoEnabled();
    }

    @Override
    public void warn(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log warn");
        }
        log.warn(message);
        alarm("warn", message);
        
    }

    @Override
    public void warn(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log warn");
        }
        log.warn(message, e);
        alarm("warn", message);
        
    }

    @Override
    public void fatal(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log fatal");
        }
        log.fatal(message);
        alarm("fatal", message);
        
    }

    @Override
    public void fatal(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log fatal");
        }
        log.fatal(message, e);
        alarm("fatal", message);
        
    }

    /**
     * Written at log4j error level but alarmed under the name "alarm", so listing error for a
     * channel also covers these calls.
     */
    @Override
    public void alarm(Object message) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log alarm");
        }
        log.error(message);
        alarm("alarm", message);
	}

    @Override
    public void alarm(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException(
                "failed to get Log,can not output log alarm");
        }
        log.error(message, e);
        alarm("alarm", message);
        
    }

    /**
     * Level-name lists that trigger mail and SMS alarms, filled on first use; volatile so a list
     * built by one thread is seen by others. Two threads may both build it on first use, and both
     * then produce equal lists.
     */
    private volatile List<String> mailAlarmLevel = null;
    private volatile List<String> smsAlarmLevel = null;

    /**
     * Reads alarm.level.mail once and caches the parsed list even when it is empty, so later
     * changes to that property are not seen by this instance. Example: "error,fatal" gives [error,
     * fatal]; a missing or blank property gives an empty list, which turns mail alarms off.
     */
    public List<String> getMailAlarmLevel() {
        if (this.mailAlarmLevel != null) {
            return this.mailAlarmLevel;
        }

        List<String> levels = new ArrayList<String>();
        String alarmLevels = this.logProsLoader.getProperty("alarm.level.mail");
        if (alarmLevels != null && alarmLevels.trim().length() > 0) {
            // Entries are trimmed: "error, warn" yields "warn".
            String[] level = alarmLevels.split(",");
            if (level != null && level.length > 0) {
                for (String le : level) {
                    levels.add(le.trim());
                }
            }
        }

        this.mailAlarmLevel = levels;
        return levels;
    }

    /**
     * Same parsing and caching as the mail list, taken from alarm.level.sms.
     */
    public List<String> getSMSAlarmLevel() {
        if (this.smsAlarmLevel != null) {
            return this.smsAlarmLevel;
        }

        List<String> levels = new ArrayList<String>();
        String alarmLevels = this.logProsLoader.getProperty("alarm.level.sms");
        if (alarmLevels != null && alarmLevels.trim().length() > 0) {
            String[] level = alarmLevels.split(",");
            if (level != null && level.length > 0) {
                for (String le : level) {
                    levels.add(le.trim());
                }
            }
        }

        this.smsAlarmLevel = levels;
        return levels;
    }

    /**
     * Builds both tasks first so their isEnabled checks can decide whether any work is needed;
     * with neither enabled it only writes an info line. It writes through the Logger directly and
     * not through info(), which would call alarm again.
     */
    private void alarm(String level, Object message) {
        alarmMailThread mailSender = new alarmMailThread(level, message, this);
        alarmSMSThread smsSender = new alarmSMSThread(level, message, this);
        if (!mailSender.isEnabled(level, this) && !smsSender.isEnabled(level, this)) {
            this.log.info("alarm no need to run, all is not enabled!");
            return;
        }

        // A new two-thread pool is created for each alarm. Calling shutdown in the finally block
        // lets tasks already queued finish while refusing new ones, and the caller does not wait
        // for the sends.
        ExecutorService exe = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "RigelLog");
            }
        });
        try {
            // The time measured covers only handing the task to the pool, since execute returns
            // without waiting for the send.
            long t1 = System.currentTimeMillis();
            if (mailSender.isEnabled(level, this)) {
                exe.execute(mailSender);
                long now = System.currentTimeMillis();
                log.info("alarm mail use ：" + (now - t1) + " ms !");
            }
            t1 = System.currentTimeMillis();
            if (smsSender.isEnabled(level, this)) {
                // The task submitted here is a fresh instance with the same level, message and
                // logger as smsSender.
                exe.execute(new alarmSMSThread(level, message, this));
                long now = System.currentTimeMillis();
                log.info("alarm sms use ：" + (now - t1) + " ms !");
            }
        } finally {
            exe.shutdown();
        }
    }

    /**
     * 获得properties主要解决jndi属性的问题<BR>
	 * 名字为jndiProps的配置项标记所有jndi属性的key，多个用逗号分隔，
	 * jndi的预前缀配置为jndiPrefix,可以为空。<BR>
	 * 例如配置文件中有：jndiProps=mailHost,mailPort,mailUsername,mailPassword
	 * jndiPrefix=java:XXXX/env/<BR>
	 * 就是说mailHost的值的获得是通过JNDI获得
     */
    private Properties getProperties(String propFile) {
        Properties props = PropertiesReader.fillProperties(propFile);
        String jndiPrefix = props.getProperty("jndiPrefix", "");
        // The separator is added only for a non-blank prefix. Example: prefix "java:comp/env" and
        // key " mailHost" give the lookup name "java:comp/env/mailHost".
        if (StringUtils.isNotBlank(jndiPrefix)) {
            jndiPrefix = jndiPrefix + "/";
        }
        String jndiProps = props.getProperty("jndiProps", "");
        // With no jndiProps entry the split yields a single empty key. Any failed lookup is only
        // logged at debug, which leaves the property as it was read from the file.
        String[] keys = jndiProps.split(",");
        for (String key : keys) {
            String jndiKey = jndiPrefix + key.trim();
            try {
                String value = JndiUtils.getValue(jndiKey);
                // The value is stored under the trimmed key used for the lookup.
                // Properties rejects a null value, so a null lookup also lands in the
                // catch and keeps the file's value.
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
     * Mail alarm task; it captures the level, the message and the owning logger when created, and
     * checks the level again when run.
     */
    public class alarmMailThread implements Runnable {
        String level;
        Object message;
        RigelLogImpl logger;

        alarmMailThread(String level, Object message, RigelLogImpl Logger) {
            this.level = level;
            this.message = message;
            this.logger = Logger;
        }

        /**
         * Uses its arguments, not its captured fields, and checks them against the mail level
         * list.
         */
        public final boolean isEnabled(String level, RigelLogImpl logger) {
            return RigelLogImpl.this.isLevelEnabled(level, logger);
        }

        @Override
        public void run() {
            if (!RigelLogImpl.this.isLevelEnabled(this.level, this.logger)) {
                return;
            }

            // alarm.properties.mail names the properties file that holds the mail settings;
            // without it the task warns and sends nothing.
            String alarmProperties = logger.logProsLoader.getProperty("alarm.properties.mail");
            if (alarmProperties == null || alarmProperties.trim().length() < 1) {
                logger.log.warn("alarm.properties.mail is not setting !");
                return;
            }

            String subject = "[alarm] log " + level + " message";
            // Content starts with the target class's toString, such as "class a.b.Foo", followed
            // by the message on a new line; for an error call the subject reads "[alarm] log error
            // message".
            String content = "" + logger.getTargetClass() + "\nmessage is :" + message;

            try {
                long t1 = System.currentTimeMillis();
                // getProperties runs on the enclosing instance. Any failure from loading or
                // sending is caught and logged by its message only, so it stops inside the pool
                // thread.
                Properties properties = getProperties(alarmProperties);
                JavaMailService.send(properties, subject, content);
                long t2 = System.currentTimeMillis();
                // 报警时间记录
                logger.log.info(Thread.currentThread().getId() + " -send mail use ：" + (t2 - t1) + " ms !");
            } catch (Exception e) {
                logger.log.error("send mail fail : " + e.getMessage());
            }

        }
    }

    /**
     * SMS counterpart of the mail task; it differs in checking the SMS level list, reading
     * alarm.properties.sms and sending the content alone.
     */
    public class alarmSMSThread implements Runnable {
        String level;
        Object message;
        RigelLogImpl logger;

        alarmSMSThread(String level, Object message, RigelLogImpl Logger) {
            this.level = level;
            this.message = message;
            this.logger = Logger;
        }

        public final boolean isEnabled(String level, RigelLogImpl logger) {
            return RigelLogImpl.this.isLevelEnabled(level, logger.getSMSAlarmLevel());
        }

        @Override
        public void run() {
            if (!RigelLogImpl.this.isLevelEnabled(this.level, this.logger.getSMSAlarmLevel())) {
                return;
            }

            String alarmProperties = logger.logProsLoader.getProperty("alarm.properties.sms");
            if (alarmProperties == null || alarmProperties.trim().length() < 1) {
                logger.log.warn("alarm.properties.sms is not setting !");
                return;
            }

            String subject = "[alarm] log " + level + " message";
            String content = "" + logger.getTargetClass() + "\nmessage is :" + message;

            try {
                long t1 = System.currentTimeMillis();
                Properties properties = getProperties(alarmProperties);
                SMSService.sendSM(properties, content);
                long t2 = System.currentTimeMillis();
                // 报警时间记录
                logger.log.info(Thread.currentThread().getId() + " -send sms use ：" + (t2 - t1) + " ms !");
            } catch (Exception e) {
                logger.log.error("send sms fail : " + e.getMessage());
            }
        }
    }

    /**
     * Level names go through log4j's Level.toLevel, here with ERROR for any unknown name, so
     * "alarm", which is written at error level, matches ERROR.
     */
    public final boolean isLevelEnabled(String level, RigelLogImpl logger) {
        // Checks the level against the mail list only; the SMS task calls the private overload
        // with its own list.
        if (level == null || level.trim().length() < 1) {
            return false;
        }

        return isLevelEnabled(level, logger.getMailAlarmLevel());
    }

    private boolean isLevelEnabled(String level, List<String> alarmLevel) {
        if (level == null || level.trim().length() < 1) {
            return false;
        }

        // The incoming name and each configured entry go through the same mapping, so Level
        // objects are compared and case does not matter, and a misspelled entry counts as error.
        // Example: "warn" against [error, fatal] gives WARN, which matches neither, so the result
        // is false.
        Level logLevel = Level.toLevel(level, Level.ERROR);

        // A missing or empty list turns the channel off for every level.
        if (alarmLevel == null || alarmLevel.size() < 1) {
            return false;
        }

        boolean isAlarmLevel = false;
        for (String al : alarmLevel) {
            Level alevel = Level.toLevel(al, Level.ERROR);
            if (logLevel.equals(alevel)) {
                isAlarmLevel = true;
                break;
            }
        }

        return isAlarmLevel;
    }
    
	/**
	 * Set only through setOriginalLogger; while it is null, every write and every enabled check
	 * throws.
	 */
	private Logger log;
    /**
     * Its simple name fills %CNAME, and its toString starts the alarm content.
     */
    private Class targetClass;
    private LogFormator logFormator;
    private LogProsLoader logProsLoader;
    /**
     * Compared by name with INFO and DEBUG only in logBusiInfo; it has no effect on the plain
     * write methods.
     */
    private String logLevel;
    /**
     * Stored and returned only; nothing else in this class reads it.
     */
    private String loggerName;
}
