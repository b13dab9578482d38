/*
 * Logback appender that converts classic logging events into non-tree LogbackLogNodes and sends
 * them through the same log4j logger the other appenders use. It fills in level, formatted
 * message, MDC, throwable and location; any other event type or null is dropped.
 */
package com.baidu.rigel.logclient.sdk.logback;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.AppenderBase;

import com.baidu.rigel.logclient.core.logger.LoggerFactory;
import com.baidu.rigel.logclient.core.lognode.LogbackLogNode;

/**
 * Logback Log Client Appender.
 */
public class LogClientAppender<E> extends AppenderBase<E> {

    @Override
    protected void append(E eventObject) {
        if (eventObject == null || !(eventObject instanceof ILoggingEvent)) {
            return;
        }

        ILoggingEvent event = (ILoggingEvent) eventObject;

        LogbackLogNode node = new LogbackLogNode();

        node.setTreeNode(false);
        node.setLogType("logback");
        node.setVersion("1");

        node.setLoggerName(event.getLoggerName());
        if (event.getLevel() != null) {
            // A null level leaves the node's level unset.
            node.setLevel(event.getLevel().levelStr);
        }
        node.setMsg(event.getFormattedMessage());

        if (event.getThrowableProxy() != null) {
            StackTraceElementProxy[] traceElements = event.getThrowableProxy()
                    .getStackTraceElementProxyArray();
            if (traceElements != null && traceElements.length > 0) {
                StackTraceElement traceElement = traceElements[0].getStackTraceElement();
                node.setFileName(traceElement.getFileName());
                node.setLine(String.valueOf(traceElement.getLineNumber()));
            }

            // Only a ThrowableProxy exposes the original Throwable; other proxy types leave the
            // exception unset.
            if (event.getThrowableProxy() instanceof ThrowableProxy) {
                node.setException(((ThrowableProxy) event.getThrowableProxy()).getThrowable());
            }
        }

        node.setMDC(event.getMDCPropertyMap());
        StackTraceElement[] callerData = event.getCallerData();
        if (callerData != null && callerData.length > 0) {
            node.setInterfaceName(new StringBuilder(callerData[0].getClassName()).append(".")
                    .append(callerData[0].getMethodName()).toString());
            node.setLine(String.valueOf(callerData[0].getLineNumber()));
            node.setFileName(callerData[0].getFileName());
        }

        LoggerFactory.getLog4jLogger().log(node);
    }
}
