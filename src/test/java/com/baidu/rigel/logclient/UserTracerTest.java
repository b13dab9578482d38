/*
 * Exercises the user API. A block between `UserTracer.start` and `end` gives one "user_trace"
 * record with its cost, result and MDC fields, and `UserLogger.log` gives one "user_log" record.
 */
package com.baidu.rigel.logclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.logclient.sdk.UserLogger;
import com.baidu.rigel.logclient.sdk.UserTracer;
import com.baidu.rigel.logclient.sdk.Utils;
import com.baidu.rigel.logclient.sdk.mdc.MDC;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The user API: a traced block gives one record with its cost and result, a user log one record. */
public class UserTracerTest {

    @Test
    public void aTracedBlockAndAUserLogAreWritten() throws Exception {
        // The MDC entry set before the trace starts appears on its record as "ext_custId" = "42".
        MDC.put("custId", 42);
        UserTracer.start("logclient.userTrace", new HashMap<String, Object>());
        // The 20 ms sleep makes the recorded cost at least 20.
        Thread.sleep(20);
        UserTracer.end("done");
        // Awaited before the user log because that call replaces the last log id.
        Map<String, String> trace = LogFileRecords.await("logId", Utils.getLastLogId());
        UserLogger.log("logclient.userLog", new HashMap<String, Object>());
        Map<String, String> log = LogFileRecords.await("logId", Utils.getLastLogId());
        // Cleared so later records on this thread do not carry the custId field.
        MDC.clear();

        assertEquals("user_trace", trace.get("logType"));
        assertEquals("done", trace.get("result"));
        assertTrue(Long.parseLong(trace.get("cost")) >= 20);
        assertEquals("42", trace.get("ext_custId"));
        assertEquals("user_log", log.get("logType"));
        assertEquals("logclient.userLog", log.get("interfaceName"));
    }

    @Test
    public void aPrimitiveArrayResultIsWrittenWithItsElements() throws Exception {
        UserTracer.start("logclient.arrayResult", new HashMap<String, Object>());
        UserTracer.end(new int[] {1, 2, 3});
        Map<String, String> trace = LogFileRecords.await("logId", Utils.getLastLogId());

        // Each element is followed by a comma, so {1, 2, 3} becomes "[1,2,3,]" with a trailing
        // comma.
        assertEquals("[1,2,3,]", trace.get("result"));
    }
}
