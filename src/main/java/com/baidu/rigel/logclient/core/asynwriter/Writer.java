/*
 * Contract for persisting one bundle of records and releasing the output.
 */
package com.baidu.rigel.logclient.core.asynwriter;

import com.baidu.rigel.logclient.core.asynwriter.record.RecordBundle;

public interface Writer<T> {

    void write(RecordBundle<T> recordBundle);

    void closeWriter();

}
