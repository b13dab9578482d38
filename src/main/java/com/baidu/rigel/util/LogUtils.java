/*
 * Logging helpers: error and fatal pass straight to the caller's Log, while businessInfo writes
 * one line per visitor action to this class's own logger.
 */
package com.baidu.rigel.util;

import com.baidu.rigel.bo.Visitor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogUtils {

    private static final Log businessLog = LogFactory.getLog(LogUtils.class);

    public static void error(Log log, String message) {
        log.error(message);
    }

    public static void fatal(Log log, String message, Throwable t) {
        log.fatal(message, t);
    }

    /**
     * Logs what the visitor did as "ucid ip info".
     */
    public static void businessInfo(Visitor visitor, String info) {
        // A null visitor throws NullPointerException; a null ucid or ip prints as "null".
        businessLog.info(visitor.getUcid() + " " + visitor.getIp() + " " + info);
    }
}
