package com.baidu.rigel.logclient.core.consts;

/**
 *
 * name of log file configured in log4j.properties
 *
 */
public class LogClientLoggerName {

}
