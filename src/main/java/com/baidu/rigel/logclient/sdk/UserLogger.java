/*
 * Static entry points for user-defined log records. Each overload forwards the extensions map to
 * the user logger, with 0L as the default source id and null as the default interface name when
 * they are left out.
 */
package com.baidu.rigel.logclient.sdk;

import com.baidu.rigel.logclient.core.logger.LoggerFactory;

import java.util.Map;

/**
 * use this class for capture user self define log. <br>
 **/
public class UserLogger {

    public static void log(Map<String, Object> extensions) {
        LoggerFactory.getUserLogger().log(0L, null, extensions);
    }

    public static void log(String interfaceName, Map<String, Object> extensions) {
        LoggerFactory.getUserLogger().log(0L, interfaceName, extensions);
    }

    public static void log(long logSrcId, String interfaceName, Map<String, Object> extensions) {
        LoggerFactory.getUserLogger().log(logSrcId, interfaceName, extensions);
    }
}
