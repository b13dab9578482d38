/*
 * Logging contract: an implementation is handed a log4j logger and a target class, then writes
 * plain debug, info and error messages or business records through logBusiInfo.
 */
package com.baidu.rigel.common.log;

import org.apache.log4j.Logger;

/**
 * 日志操作接口
 */
public interface RigelLog {

    public void setOriginalLogger(Logger originalLogger);

    public void setTargetClass(Class targetClass);

    public String getLoggerName();

    public void logBusiInfo(String method, String info);

    /**
     * In RigelLogImpl, key names a stored message whose {0} is replaced by result.
     */
    public void logBusiInfo(String method, String key, String result);

    public void debug(Object message);

    public void debug(Object message, Throwable e);

    public void info(Object message);

    public void info(Object message, Throwable e);

    public void error(Object message);

    public void error(Object message, Throwable e);
}
