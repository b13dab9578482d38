/*
 * Runs as a daemon thread that drains the shared BoundedFIFO into
 * AsyncDailyRollingFileAppender.superAppend, using the same wait-and-notify scheme as
 * ConsoleDispatcher. The thread sleeps on the FIFO while it is empty and wakes a blocked producer
 * when a get frees a slot in a full buffer.
 */
package com.baidu.rigel.log;

import org.apache.log4j.helpers.BoundedFIFO;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

class Dispatcher extends Thread {

    BoundedFIFO bf;
    AsyncDailyRollingFileAppender container;
    boolean interrupted = false;

    Dispatcher(BoundedFIFO bf, AsyncDailyRollingFileAppender container) {
        this.bf = bf;
        this.container = container;
        this.setDaemon(true);
        this.setPriority(Thread.MIN_PRIORITY);
        this.setName("Dispatcher-" + this.getName());
    }

    /**
     * Stopping is deferred: the flag is read only when the buffer is empty, so events already
     * queued are still written before run returns.
     */
    void close() {
        synchronized (bf) {
            interrupted = true;
            if (bf.length() == 0) {
                bf.notify();
            }
        }
    }

    @Override
    public void run() {

        LoggingEvent event;

        while (true) {
            synchronized (bf) {
                if (bf.length() == 0) {
                    // Exit loop if interrupted AND fifo is empty
                    if (interrupted) {
                        return;
                    }

                    try {
                        bf.wait();
                    } catch (InterruptedException e) {
                        LogLog.error("The dispathcer should not be interrupted.");
                        return;
                    }
                }

                // get can return null when close woke the thread on an empty buffer; the null
                // check below skips it.
                event = bf.get();

                if (bf.wasFull()) {
                    bf.notify();
                }
            }

            // Writing happens after the FIFO lock is released, so producers are not blocked by
            // file I/O; the appender's own lock is held instead.
            synchronized (container) {
                if (event != null) {
                    container.superAppend(event);
                }
            }
        }
    }
}
