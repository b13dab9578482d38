/*
 * Treats the configured log path as a directory and writes each non-empty bundle into a new file
 * there, one record per CRLF-terminated line. Nothing stays open between calls, so closeWriter has
 * nothing to release.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import com.baidu.rigel.logclient.core.asynwriter.Writer;
import com.baidu.rigel.logclient.core.asynwriter.record.RecordBundle;
import com.baidu.rigel.logclient.core.config.LogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Writes each bundle to a time-stamped file and closes it straight away.
 */
public class WriterImpl<T> implements Writer<T> {

    private static final Logger log = Logger.getLogger(WriterImpl.class);

    @Override
    public void write(RecordBundle<T> recordBundle) {
        // Null or empty bundles return before any file or directory is touched.
        if ((recordBundle == null) || (recordBundle.getRecords() == null)
                || (recordBundle.getRecords().size() <= 0))
            return;
        String filePath = LogConfig.getInstance().getLogFilePath();
        BufferedWriter writer = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdirs also creates any missing parent directories.
                new File(filePath).mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("'.'yyyyMMddHHmmss");
            // The name is this instance's hash code in hex, a dot and a timestamp to the second,
            // then .log. Two bundles from one instance in the same second share a file, and the
            // second is appended. This happens because createNewFile leaves an existing file alone
            // and FileWriter opens in append mode.
            String fileName = filePath + File.separator +
                    Integer.toHexString(this.hashCode())+sdf.format(new Date()) + ".log";
            new File(fileName).createNewFile();
            file = new File(fileName);
            writer = new BufferedWriter(new FileWriter(file, true));
            for (T record : recordBundle.getRecords()) {
                writer.write(record.toString());
                writer.write("\r\n");
            }
        } catch (Exception e) {
            // The error is logged and the rest of the bundle is not written, but the finally block
            // still closes the file.
            log.error("WriterImpl write error!", e);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException ex) {
                    log.error("WriterImpl write close error!", ex);
                }
            writer = null;
        }
    }

    @Override
    public void closeWriter() {
    }
}
