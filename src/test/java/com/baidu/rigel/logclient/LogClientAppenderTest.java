/*
 * Writes "hi" through log4j 1, SLF4J (bound to logback) and log4j 2 under one logger name. It
 * waits for each resulting record before the next call, then checks each record's type and
 * message, and the version of the log4j 2 record.
 */
package com.baidu.rigel.logclient;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.logclient.sdk.Utils;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.slf4j.LoggerFactory;

/** log4j.properties, logback.xml and log4j2.xml hand each line to the log client. */
public class LogClientAppenderTest {

    @Test
    public void logLinesBecomeRecords() throws Exception {
        Logger.getLogger("com.baidu.rigel.app").info("hi");
        // Awaited before the next logging call because that call replaces the last log id.
        Map<String, String> log4j = LogFileRecords.await("logId", Utils.getLastLogId());
        LoggerFactory.getLogger("com.baidu.rigel.app").info("hi");
        Map<String, String> logback = LogFileRecords.await("logId", Utils.getLastLogId());
        LogManager.getLogger("com.baidu.rigel.app").info("hi");
        Map<String, String> log4j2 = LogFileRecords.await("logId", Utils.getLastLogId());

        assertEquals("log4j", log4j.get("logType"));
        assertEquals("hi", log4j.get("msg"));
        assertEquals("logback", logback.get("logType"));
        assertEquals("hi", logback.get("msg"));
        // log4j 2 records share logType "log4j" with log4j 1 and are told apart by version "2".
        assertEquals("log4j", log4j2.get("logType"));
        assertEquals("2", log4j2.get("version"));
        assertEquals("hi", log4j2.get("msg"));
    }
}
