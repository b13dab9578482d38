package com.baidu.rigel.logclient.core.asynwriter.factory;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Consumer threads are daemons, so they never keep the JVM alive; the shutdown hook flushes them.
 */
public class DaemonThreadFactory implements ThreadFactory {

    private final ThreadFactory threadFactory = Executors.defaultThreadFactory();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = threadFactory.newThread(runnable);
        thread.setDaemon(true);
        return thread;
    }
}
