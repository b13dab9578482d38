package com.baidu.rigel.logclient.core.asynwriter.record;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A consumer's batch of records and the time it is due to be written. Locked, because the
 * shutdown hook flushes it from another thread.
 */
public class RecordBundle<T> {

    private final List<T> records = new ArrayList<T>();
    private Date flushTime;

    public RecordBundle(int flushIntervalSec) {
        reset(flushIntervalSec);
    }

    public synchronized void add(T record) {
        records.add(record);
    }

    public synchronized int getCount() {
        return records.size();
    }

    public synchronized Date getFlushTime() {
        return flushTime;
    }

    /**
     * Empties the bundle; it is next due flushIntervalSec seconds from now.
     */
    public synchronized void reset(int flushIntervalSec) {
        records.clear();
        flushTime = new Date(System.currentTimeMillis() + flushIntervalSec * 1000L);
    }

    /**
     * A copy, so the writer can walk it while records are added.
     */
    public synchronized List<T> getRecords() {
        return new ArrayList<T>(records);
    }
}
