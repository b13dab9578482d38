/*
 * Tests the background writer in three steps. Three user logs must appear in the file in the order
 * made. Moving the writer's roll date back a day must make the next write rename the file to a
 * dated name. A user trace whose start time is pushed past the configured timeout must be written
 * as TIMEOUT before it ends.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.logclient.LogFileRecords;
import com.baidu.rigel.logclient.core.config.LogConfig;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.tracer.TraceFactory;
import com.baidu.rigel.logclient.sdk.UserLogger;
import com.baidu.rigel.logclient.sdk.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The background writer: records reach the file in the order they were made, the file rolls when
 * the date changes, and a call running past the timeout is written as TIMEOUT.
 */
public class BackgroundWriterTest {

    @Test
    public void recordsReachTheFileInOrderRollByDateAndTimeOut() throws Exception {
        String file = LogConfig.getInstance().getLogFilePath();
        List<String> made = new ArrayList<String>();
        // The ids are collected in the order the records were made; after waiting for the last,
        // the file order of those ids must equal that list, which also requires all three to be
        // present.
        for (int i = 0; i < 3; i++) {
            UserLogger.log("logclient.order", null);
            made.add(Utils.getLastLogId());
        }
        String last = made.get(2);
        LogFileRecords.await("logId", last);
        List<String> written = new ArrayList<String>();
        for (Map<String, String> record : LogFileRecords.read(file)) {
            if (made.contains(record.get("logId"))) {
                written.add(record.get("logId"));
            }
        }
        assertEquals(made, written);

        // the writer last wrote yesterday: its next record rolls the file to the dated name
        RollDateService.inst.initCal.add(Calendar.DAY_OF_MONTH, -1);
        UserLogger.log("logclient.roll", null);
        LogFileRecords.await("logId", Utils.getLastLogId());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String rolled = file + new SimpleDateFormat("'.'yyyyMMdd").format(yesterday.getTime());
        assertTrue(LogFileRecords.read(rolled).toString().contains(last));

        // The start time is pushed back by the timeout in ms plus 1, e.g. 30001 ms for a 30 s
        // timeout, so the writer treats the open trace as overdue.
        TraceLogNode node = TraceFactory.getUserTracer().start(0, "logclient.timeout", null);
        node.setStartTime(node.getStartTime() - LogConfig.getInstance().getTimeout() * 1000L - 1);
        Map<String, String> timedOut = LogFileRecords.await("logId", node.getLogId(), "returnCode", "TIMEOUT");
        // Ends the trace so its open node does not stay on this thread for later tests.
        TraceFactory.getUserTracer().end(null);
        assertTrue(Long.parseLong(timedOut.get("cost")) > LogConfig.getInstance().getTimeout() * 1000L);
    }
}
