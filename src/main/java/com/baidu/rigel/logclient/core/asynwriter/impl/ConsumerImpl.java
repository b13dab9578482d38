/*
 * A worker loop that pulls items from a shared queue into a bundle and hands the bundle to the
 * writer once it is full or its flush time has passed. run must be what starts it, because init
 * creates the bundle that consume and needFlush use. flush may also be called from another thread
 * to push the current bundle out.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import com.baidu.rigel.logclient.core.asynwriter.Consumer;
import com.baidu.rigel.logclient.core.asynwriter.Writer;
import com.baidu.rigel.logclient.core.asynwriter.record.RecordBundle;
import com.baidu.rigel.logclient.core.config.LogConfig;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class ConsumerImpl<T> implements Consumer<T>, Runnable {

    private static final Logger log = Logger.getLogger(ConsumerImpl.class);

    private final BlockingQueue<T> queue;
    final Writer<T>              writer;

    private String                 name;
    private RecordBundle<T>      bundle;

    private LogConfig              logConfig = LogConfig.getInstance();


    public ConsumerImpl(LinkedBlockingQueue<T> dataQueue, Writer<T> writer) {
        queue = dataQueue;
        this.writer = writer;
        // Consumers created in the same millisecond get the same name.
        this.name = ("consumer" + System.currentTimeMillis());
    }


    private boolean checkFields() {
        if ((queue != null) && (name != null)) {
            return true;
        }
        return false;
    }

    private void init() {
        if (!this.checkFields()) {
            log.error("ConsumerImpl start Error!please check fileds");
            throw new RuntimeException("ConsumerImpl start Error!please check fileds");
        }

        bundle = new RecordBundle<T>(logConfig.getFlushInterval());
    }



    @Override
    public void run() {
        init();

        // Every exception is logged and the loop goes on; interruption ends the loop.
        while(true) {
            try {
                consume(queue);
            } catch (ExecutionException e) {
                log.error("ConsumerImpl ExecutionException!", e);
            } catch (InterruptedException e) {
                log.info("ConsumerImpl is stop!");
                // Restores the interrupt flag that catching cleared, then leaves the loop.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                log.error("ConsumerImpl error!", e);
            }
        }
    }




    @Override
    public void consume(BlockingQueue<T> queue) throws Exception {
        // Checked before polling, so a bundle whose time is up is written even when no new items
        // arrive.
        if (needFlush(bundle)) {
            flush();
        }
        // Waits at most 100 microseconds, so an idle loop keeps re-checking the flush time. A null
        // result means nothing arrived.
        T t = queue.poll(100L, TimeUnit.MICROSECONDS);
        if (t != null) {
            bundle.add(t);
        }
    }



    private boolean needFlush(RecordBundle<T> bundle) {
        boolean result = false;
        // There are two triggers: a non-empty bundle past its flush time, or a count at the
        // configured maximum. With a maximum of 500, the 500th item makes the next call flush.
        if (bundle.getCount() > 0 && bundle.getFlushTime().before(new Date())) {
            result = true;
        }
        if (bundle.getCount() >= logConfig.getBundleMaxCount()) {
            result = true;
        }
        return result;
    }




    @Override
    public void flush() throws Exception {
        // bundle is null only before init, so an early flush does nothing. An empty bundle is
        // still passed to the writer, and reset gets the configured interval again.
        if (bundle != null) {
            writer.write(bundle);
            bundle.reset(logConfig.getFlushInterval());
        }
    }

}
