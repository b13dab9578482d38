/*
 * Contract for draining a blocking queue and flushing buffered items.
 */
package com.baidu.rigel.logclient.core.asynwriter;

import java.util.concurrent.BlockingQueue;

public interface Consumer<T> {

    void consume(BlockingQueue<T> dataQueue) throws Exception;

    void flush() throws Exception;

}
