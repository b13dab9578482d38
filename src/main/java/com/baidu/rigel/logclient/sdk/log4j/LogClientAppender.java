/*
 * Log4j 1.x appender that turns each logging event into a non-tree Log4jLogNode of version 1 and
 * hands it to the shared log4j logger. It skips null events and events from the client's own
 * package. No layout is used; the message, level, throwable, caller location and NDC are copied
 * field by field.
 */
package com.baidu.rigel.logclient.sdk.log4j;

import com.baidu.rigel.logclient.core.logger.LoggerFactory;
import com.baidu.rigel.logclient.core.lognode.Log4jLogNode;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log Client Appender, use for log4j's appender
 */
public class LogClientAppender extends AppenderSkeleton {

    @Override
    public void close() {

    }

    @Override
    public boolean requiresLayout() {
        // Returning false lets log4j accept this appender without a layout, since the raw message
        // is copied instead.
        return false;
    }

    @Override
    protected void append(LoggingEvent event) {
        if (event == null) {
            return;
        }

        if (event.categoryName != null
                && event.categoryName.startsWith("com.baidu.rigel.logclient")) {// LogClient自身的log不做采集
            return;
        }

        Log4jLogNode logNode = new Log4jLogNode();

        logNode.setTreeNode(false);
        logNode.setLogType("log4j");
        logNode.setVersion("1");

        logNode.setLoggerName(event.categoryName);
        logNode.setLevel(event.getLevel().toString());
        // String.valueOf turns a null message into the text "null" instead of failing.
        logNode.setMsg(String.valueOf(event.getMessage()));

        if (event.getThrowableInformation() != null) {
            logNode.setException(event.getThrowableInformation().getThrowable());
        }

        if (event.getLocationInformation() != null) {
            logNode.setFileName(event.getLocationInformation().getFileName());
            logNode.setLine(event.getLocationInformation().getLineNumber());

            logNode.setInterfaceName(event.getLocationInformation().getClassName() + "."
                                     + event.getLocationInformation().getMethodName());
        }
        logNode.setNDC(event.getNDC());

        LoggerFactory.getLog4jLogger().log(logNode);
    }
}
