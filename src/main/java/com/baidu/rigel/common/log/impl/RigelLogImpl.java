/*
 * RigelLog implementation bound to one business class. logBusiInfo collects the class name, method
 * name, the thread visitor's IP and UID, and a business message. It formats them through the
 * LogFormator template and writes them at the configured level. The key variant first resolves the
 * message text from LogProsLoader. The debug, info and error methods bypass the formatter, and
 * every output method throws IllegalArgumentException when no logger is set.
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogFormator;
import com.baidu.rigel.common.log.LogProsLoader;
import com.baidu.rigel.common.log.RigelLog;
import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class RigelLogImpl implements RigelLog {

    /**
     * Set only through setOriginalLogger, which RigelLogFactory calls after fetching the bean.
     */
    private Logger log;
    private Class targetClass;
    private LogFormator logFormator;
    private LogProsLoader logProsLoader;
    private String logLevel;
    private String loggerName;

    protected RigelLogImpl() {
    }

    public void logBusiInfo(String method, String info) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        Map<String, Object> logMetaDatas = new HashMap<String, Object>();
        // No SPEND or PARAMS entries are added, so those tokens stay literal if the template has
        // them; targetClass must be set or fillCommonInfoToMap throws NullPointerException.
        fillCommonInfoToMap(method, logMetaDatas);
        logMetaDatas.put(LogKeyConstant.BUSI_INFO, info);
        String logInfo = getLogFormator().format(logMetaDatas);
        if (logInfo != null) {
            // Only "info" or "debug", in any letter case, produce output; any other level drops
            // the line.
            if (LogLevel.INFO.name().equalsIgnoreCase(getLogLevel())) {
                log.info(logInfo);
            } else if (LogLevel.DEBUG.name().equalsIgnoreCase(getLogLevel())) {
                log.debug(logInfo);
            }
        }
        logMetaDatas = null;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setLogFormator(LogFormator logFormator) {
        this.logFormator = logFormator;
    }

    public LogFormator getLogFormator() {
        return logFormator;
    }

    private void fillCommonInfoToMap(String method, Map<String, Object> logMetaDatas) {
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        logMetaDatas.put(LogKeyConstant.CNAME, targetClass.getSimpleName());
        logMetaDatas.put(LogKeyConstant.IP, visitor != null ? visitor.getIp() : null);
        logMetaDatas.put(LogKeyConstant.MNAME, method);
        logMetaDatas.put(LogKeyConstant.UID, visitor != null ? visitor.getUcid() : null);
    }

    /**
     * Replaces every literal "{0}" in the message found by key with result. Example: property
     * "saved order {0}" with result "42" logs "saved order 42". A null result leaves an empty gap,
     * and a null key or a missing property logs nothing.
     */
    public void logBusiInfo(String method, String key, String result) {
        if (key == null)
            return;
        String value = getLogProsLoader().getProperty(key);
        if (value == null)
            return;
        result = result == null ? "" : result;
        value = value.replace("{0}", result);
        logBusiInfo(method, value);

    }

    /**
     * The message is not formatted or truncated, and log4j's own level decides whether it is
     * written.
     */
    public void debug(Object message) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.debug(message);
    }

    public void debug(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.debug(message, e);
    }

    public void error(Object message) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.error(message);
    }

    public void error(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.error(message, e);
    }

    public void info(Object message) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.info(message);
    }

    public void info(Object message, Throwable e) {
        if (log == null) {
            throw new IllegalArgumentException("failed to get Log,can not output log info");
        }
        log.info(message, e);
    }

    public void setLogProsLoader(LogProsLoader logProsLoader) {
        this.logProsLoader = logProsLoader;

    }

    public LogProsLoader getLogProsLoader() {
        return logProsLoader;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    @Override
    public void setOriginalLogger(Logger log) {
        if (log != null) {
            this.log = log;
        }
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }

}
