/*
 * Spreads items over a fixed set of asynchronous outputs that all feed one shared daily-rolling
 * file writer. The constructor builds the outputs, write asks the subclass which output takes an
 * item, and flush, stop and getBufferSize fan out to every output. stop also closes the shared
 * writer once the outputs have stopped.
 */
package com.baidu.rigel.logclient.core.asynwriter.client;

import com.baidu.rigel.logclient.core.asynwriter.LogOutput;
import com.baidu.rigel.logclient.core.asynwriter.Writer;
import com.baidu.rigel.logclient.core.asynwriter.impl.AsyncLogOutputImpl;
import com.baidu.rigel.logclient.core.asynwriter.impl.DailyRollingFileWriterImpl;

public abstract class AbstractAsynWriterClient<T> {

    private LogOutput<T>[] outputers;


    private int writerCount;
    private final Writer<T> writer;




    public abstract LogOutput<T> getWriter(T t);


    protected  AbstractAsynWriterClient(int threadCount) {
        this.writerCount = threadCount;
        // The writer is a process-wide singleton, so every client and every output writes through
        // the same instance.
        writer = DailyRollingFileWriterImpl.getDailyRollingFileWriter();
        this.createWriters(writer);
    }


    /**
     * writerCount must not be negative, and zero gives an empty array. Calling this again replaces
     * the array without stopping the outputs already built.
     */
    public void createWriters(Writer<T> writer) {
        this.outputers = new LogOutput[writerCount];

        for(int i = 0; i<writerCount;i++) {
            this.outputers[i] = new AsyncLogOutputImpl<T>(writer);
            this.outputers[i].setName("AsynWriterImpl" + i);
        }
    }

    public void write(T node) {
        LogOutput<T> writer = this.getWriter(node);
        writer.write(node);
    }


    public void flush() {
        if(outputers != null && outputers.length > 0) {
            for(int i=0;i<outputers.length;i++) {
                outputers[i].flush();
            }
        }
    }


    public void stop() {
        if(outputers != null && outputers.length > 0) {
            for(int i=0;i<outputers.length;i++) {
                outputers[i].stop();
            }
        }
        // Outputs are stopped first so their last bundles are written before the shared writer
        // closes. A failure on close is swallowed.
        try
        {
            writer.closeWriter();
        }
        catch(Exception e)
        {

        }

    }


    public  LogOutput<T>[] getWriters() {
        return this.outputers;
    }

    public int getBufferSize() {
        int bufferSize = 0;
        for (LogOutput<T> writer : outputers) {
            bufferSize += writer.getBufferSize();
        }
        return bufferSize;
    }

}
