/*
 * Test helper that reads the log client's output file as one JSON object per line into string
 * maps, and polls the file until a record with the wanted key/value pairs appears. The other log
 * client tests use it to check what tracing wrote.
 */
package com.baidu.rigel.logclient;

import com.baidu.rigel.logclient.core.config.LogConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The records the log client wrote to a file, one JSON object a line. */
public final class LogFileRecords {

    /**
     * Gson type token for `Map<String, String>`, so every field value is read as a string.
     */
    private static final Type RECORD = new TypeToken<Map<String, String>>() { }.getType();

    /** Waits up to 15 s for a record of the log client's file with all the key/value pairs given. */
    public static Map<String, String> await(String... keyValues) throws Exception {
        // The path comes from the `LogConfig` singleton on every call, so a changed configuration
        // is followed.
        String file = LogConfig.getInstance().getLogFilePath();
        long end = System.currentTimeMillis() + 15000;
        do {
            for (Map<String, String> record : read(file)) {
                boolean match = true;
                // Arguments alternate key and value: ("logId", "7", "logType", "rpc_consumer")
                // checks two pairs, and `&=` keeps every pair in the result. An odd count throws
                // at `keyValues[i + 1]`, and no arguments match the first record read.
                for (int i = 0; i < keyValues.length; i += 2) {
                    match &= keyValues[i + 1].equals(record.get(keyValues[i]));
                }
                if (match) {
                    return record;
                }
            }
            // The whole file is read again from the start every 100 ms; the do-while form reads it
            // at least once even after the deadline.
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no record " + Arrays.toString(keyValues) + " in " + file);
    }

    public static List<Map<String, String>> read(String file) throws IOException {
        List<Map<String, String>> records = new ArrayList<Map<String, String>>();
        // A missing file yields an empty list, so `await` keeps waiting instead of failing.
        if (new File(file).exists()) {
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                try {
                    // Gson returns null for an empty line, and such lines are skipped.
                    Map<String, String> record = new Gson().fromJson(line, RECORD);
                    if (record != null) {
                        records.add(record);
                    }
                } catch (JsonSyntaxException lineBeingWritten) {
                    // the writer has not finished this line yet
                }
            }
        }
        return records;
    }
}
