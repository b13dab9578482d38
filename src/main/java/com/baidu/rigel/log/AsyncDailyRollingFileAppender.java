package com.baidu.rigel.log;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.helpers.BoundedFIFO;
import org.apache.log4j.spi.LoggingEvent;

/**
 * DailyRollingFileAppender whose events are queued in a BoundedFIFO and written by a
 * {@link Dispatcher} thread, so the logging thread does not wait for the file.
 */
public class AsyncDailyRollingFileAppender extends DailyRollingFileAppender {

    private final BoundedFIFO bf = new BoundedFIFO(128);
    private final Dispatcher dispatcher = new Dispatcher(bf, this);

    public AsyncDailyRollingFileAppender() {
        dispatcher.start();
    }

    @Override
    public void append(LoggingEvent event) {
        // what depends on the logging thread is taken now, before the dispatcher writes it
        event.getNDC();
        event.getThreadName();
        event.getMDCCopy();
        synchronized (bf) {
            // the caller holds this appender's lock, which the dispatcher needs to write: a full
            // queue is not waited on, the event is written at once
            if (!bf.isFull()) {
                bf.put(event);
                if (bf.wasEmpty()) {
                    bf.notify();
                }
                return;
            }
        }
        superAppend(event);
    }

    void superAppend(LoggingEvent event) {
        super.append(event);
    }

    @Override
    public void close() {
        dispatcher.close();
        try {
            dispatcher.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.close();
    }
}
