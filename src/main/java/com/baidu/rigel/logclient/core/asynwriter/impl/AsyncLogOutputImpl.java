/*
 * Buffers items in an unbounded queue that a pool of consumer threads drains into bundles for a
 * shared writer. The queue is created before the consumers because each consumer is bound to it.
 * write only enqueues, and flush pushes each consumer's current bundle out. stop flushes,
 * interrupts the consumers and shuts the pool down.
 */
package com.baidu.rigel.logclient.core.asynwriter.impl;

import com.baidu.rigel.logclient.core.asynwriter.Consumer;
import com.baidu.rigel.logclient.core.asynwriter.LogOutput;
import com.baidu.rigel.logclient.core.asynwriter.Writer;
import com.baidu.rigel.logclient.core.asynwriter.factory.DaemonThreadFactory;
import com.baidu.rigel.logclient.core.config.LogConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

public class AsyncLogOutputImpl<T> implements LogOutput<T> {

    private static final Logger log = Logger.getLogger(AsyncLogOutputImpl.class);


    private LinkedBlockingQueue<T> dataQueue;

    private ExecutorService threadPool;

    private Consumer<T>[] consumers;

    private Future<?>[] consumerFutures;

    private String name;

    private LogConfig logConfig = LogConfig.getInstance();


    public AsyncLogOutputImpl(Writer<T> writer) {
        dataQueue = new LinkedBlockingQueue<T>();
        createConsumers(writer);
    }


    @SuppressWarnings("unchecked")
    public void createConsumers(Writer<T> writer) {
        int consumerCount = logConfig.getConsumerCount();
        // One pool thread per consumer, each running that consumer's endless loop. The futures are
        // kept so stop can interrupt them.
        threadPool = Executors.newFixedThreadPool(consumerCount, new DaemonThreadFactory());
        consumers = new ConsumerImpl[consumerCount];
        consumerFutures = new Future[consumerCount];
        for (int i = 0; i < consumerCount; i++) {
            consumers[i] = new ConsumerImpl<T>(dataQueue, writer);
            consumerFutures[i] = threadPool.submit((Runnable) consumers[i]);
        }
    }

    @Override
    public void write(T t) {
        // The queue has no set capacity, so add does not block the caller.
        dataQueue.add(t);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void flush() {
        // Runs on the caller's thread. The first consumer that throws ends the loop, leaving later
        // consumers unflushed, and the error is only logged.
        try {
            for (int i = 0; i < consumers.length; i++) {
                consumers[i].flush();
            }
        } catch (Exception e) {
            log.error("AsynWriterImpl flush error!", e);
        }
    }

    @Override
    public void stop() {
        // flush writes only what the consumers have already bundled, so items still in the queue
        // are not drained. cancel(true) interrupts each consumer so its run loop returns.
        flush();
        for (int i = 0; i < consumers.length; i++) {
            consumerFutures[i].cancel(true);
        }

        if (threadPool != null) {
            threadPool.shutdown();
        }
    }

    @Override
    public int getBufferSize() {
        return dataQueue.size();
    }
}
