/*
 * A process-wide client that routes log nodes to asynchronous outputs by hash code. The single
 * instance is built lazily under double-checked locking and sized from the configured writer
 * count. It registers a shutdown hook that stops it, so the consumers' current bundles are written
 * and the file writer is closed when the JVM shuts down.
 */
package com.baidu.rigel.logclient.core.asynwriter.client;

import com.baidu.rigel.logclient.core.asynwriter.LogOutput;
import com.baidu.rigel.logclient.core.config.LogConfig;
import com.baidu.rigel.logclient.core.consts.LogClientLoggerName;
import com.baidu.rigel.logclient.core.lognode.LogNode;

import org.apache.log4j.Logger;

public class LogAsynWriterClient extends AbstractAsynWriterClient<LogNode> {

    private static final Logger log = Logger.getLogger(LogClientLoggerName.class);

    /**
     * volatile so the unlocked read in getLogAsynWriterClient sees a fully built instance.
     */
    private static volatile LogAsynWriterClient logAsynWriterClient = null;

    private LogAsynWriterClient() {
        super(LogConfig.getInstance().getAsynWriterCount());
    }

    public static LogAsynWriterClient getLogAsynWriterClient() {
        if (logAsynWriterClient == null) {
            synchronized (LogAsynWriterClient.class) {
                if (logAsynWriterClient == null) {
                    logAsynWriterClient = new LogAsynWriterClient();
                    // Registered only once, inside the lock, right after the instance is created.
                    Runtime.getRuntime().addShutdownHook(
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        logAsynWriterClient.stop();
                                    } catch (Exception e) {
                                        log.error("LogAsynWriterClient stop error!", e);
                                    }
                                }
                            }
                    );
                }
            }
        }
        return logAsynWriterClient;
    }


    @Override
    public LogOutput<LogNode> getWriter(LogNode logNode) {
        int hashCode = logNode.hashCode();
        LogOutput<LogNode>[] writers = this.getWriters();
        LogOutput<LogNode> writer = null;
        if(writers != null && writers.length > 0) {
            // Nodes with equal hash codes always land on the same output. The remainder lies
            // strictly between -length and length, so flipping its sign keeps it in range. For
            // example, hashCode -7 with 3 outputs gives -1, which becomes index 1.
            int index = hashCode % writers.length;
            if (index < 0) {
                index = index * -1;
            }
            writer = writers[index];
        }
        return writer;
    }
}
