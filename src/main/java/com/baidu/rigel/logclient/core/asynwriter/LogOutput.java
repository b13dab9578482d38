/*
 * A named, stoppable sink that accepts single items and reports how many it holds.
 */
package com.baidu.rigel.logclient.core.asynwriter;

public interface LogOutput<T> {

    void write(T node);


    void setName(String name);

    String getName();


    void flush();

    void stop();

    int getBufferSize();


}
