/*
 * Appends records as UTF-8 lines to one log file. On the first write after the day of month
 * changes, it renames that file with the previous day's date suffix, deletes two older dated
 * copies and starts a fresh file. One shared instance serves all callers. write is synchronized,
 * so bundles from different consumer threads never interleave and a day change triggers one roll.
 * The tracked day starts from the file's last modification time, so a file untouched since an
 * earlier day rolls on the first write.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import com.baidu.rigel.logclient.core.asynwriter.Writer;
import com.baidu.rigel.logclient.core.asynwriter.record.RecordBundle;
import com.baidu.rigel.logclient.core.config.LogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyRollingFileWriterImpl<T> implements Writer<T> {

    private static final int BUFFER_SIZE = 32768;
    /**
     * The suffix for rolled files is a literal dot plus yyyyMMdd. It is used only from within the
     * synchronized write, which matters because SimpleDateFormat keeps mutable state.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("'.'yyyyMMdd");

    private static volatile Writer dailyRollingFileWriterImpl;

    private BufferedWriter bufferedWriter = null;
    private final RollDateService rollDateService;
    private final String rootLogFile;

    private DailyRollingFileWriterImpl() {
        rootLogFile = LogConfig.getInstance().getLogFilePath();
        // The file is opened, and created if missing, before its modification time is read, so
        // lastModified sees an existing file rather than returning 0.
        openOrCreateWriter(true);
        File file = new File(rootLogFile);
        long lastModified = file.lastModified();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastModified);
        rollDateService = RollDateService.create(calendar.getTime());
    }

    public static Writer getDailyRollingFileWriter() {
        if (dailyRollingFileWriterImpl == null) {
            synchronized (DailyRollingFileWriterImpl.class) {
                if (dailyRollingFileWriterImpl == null) {
                    dailyRollingFileWriterImpl = new DailyRollingFileWriterImpl();
                }
            }
        }
        return dailyRollingFileWriterImpl;
    }


    @Override
    public synchronized void write(RecordBundle<T> recordBundle) {
        if (bufferedWriter == null) {
            return;
        }
        if (recordBundle == null) {
            return;
        }
        // The writer is closed first so buffered data reaches the file before it is renamed. The
        // new file is opened only after the rename and cleanup.
        if (rollDateService.changeDateIfNeeded()) {
            closeWriter();
            rollCurrentLogToYesterday();
            deleteOutDatedLogs();
            openOrCreateWriter(false);
        }

        for (T record : recordBundle.getRecords()) {
            if (record == null) {
                continue;
            }
            writeRecord(record);
        }
    }



    private void writeRecord(T record) {
        try {
            bufferedWriter.write(record.toString());
            bufferedWriter.newLine();
            // Flushing after every record pushes each line to the file at once, so the 32768-char
            // buffer only ever batches a single record.
            bufferedWriter.flush();
        } catch (FileNotFoundException fileNotFoundException) {
            // Reopens the file and retries the record once. A second failure is only printed.
            openOrCreateWriter(false);
            try {
                bufferedWriter.write(record.toString());
                bufferedWriter.newLine();
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();

            }

        }catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    private void openOrCreateWriter(boolean append) {
        try {


            File file = new File(rootLogFile);
            File parentFile = file.getParentFile();
            if (parentFile != null && (!parentFile.exists() || !parentFile.isDirectory())) {
                parentFile.mkdirs();
            }
            // Always opens in append mode, so text already in the file is kept.
            FileOutputStream fos = new FileOutputStream(file, true);
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            bufferedWriter = new BufferedWriter(out, BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void closeWriter() {
        if (bufferedWriter == null) {
            return;
        }

        try {
            bufferedWriter.flush();
            bufferedWriter.close();
            // Cleared so later writes return early until openOrCreateWriter runs again.
            bufferedWriter = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void rollCurrentLogToYesterday() {
        try {
            File oldFile = new File(rootLogFile);
            // The target is the root path plus the dot-date suffix of the day before now, taken at
            // midnight.
            Date yesterday = rollDateService.addDaysToDate(new java.util.Date(),-1);
            String yesterdayLog = rootLogFile +sdf.format(yesterday);
            File yesterdayFile = new File(yesterdayLog);
            // Any file already carrying that name is deleted first, with up to three tries 10 ms
            // apart, so the rename has a free target.
            if (yesterdayFile.exists()) {
                for (int i = 0; i < 3; i++) {
                    boolean del = yesterdayFile.delete();
                    if (del) {
                        break;
                    }
                    System.out.print("delete failed,"+i);
                    Thread.sleep(10);
                }
            }

            // Renaming also gets up to three tries, 10 ms apart. If all fail, the current file
            // stays in place and is reopened for appending.
            for (int i = 0; i < 3; i++) {
                boolean rn = oldFile.renameTo(yesterdayFile);
                if (rn) {
                    break;
                }
                System.out.print("rename failed,"+i);
                Thread.sleep(10);
            }
        } catch (Exception e1) {
            e1.printStackTrace();

        }
        }


    private void deleteOutDatedLogs() {

        try {
            // Only files exactly 3 and 10 days old are removed. A roll deletes the suffixes for
            // three days and ten days before today and leaves any other dated files alone.
            int[] days = new int[]{3,10};

            for(int i : days) {
                java.util.Date oldDate= rollDateService.addDaysToDate(new java.util.Date(),-i);
                String oldLogFileName = rootLogFile+this.sdf.format(oldDate);
                File oldLogFile = new File(oldLogFileName);
                if(oldLogFile.exists())
                {
                    oldLogFile.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
