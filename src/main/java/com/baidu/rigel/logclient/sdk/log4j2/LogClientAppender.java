/*
 * Log4j 2 plugin appender, named LogClientAppender in configuration. It copies each event's level,
 * formatted message, throwable, logger name, source location, context map and top NDC entry into a
 * non-tree Log4jLogNode of version 2, then passes it to the shared log4j logger. Instances come
 * only from the plugin factory, which fills in a default name and exception-handling flag.
 */
package com.baidu.rigel.logclient.sdk.log4j2;

import com.baidu.rigel.logclient.core.logger.LoggerFactory;
import com.baidu.rigel.logclient.core.lognode.Log4jLogNode;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginConfiguration;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.helpers.Booleans;

/**
 * Log4j2 Log Client Appender
 */
@Plugin(name = "LogClientAppender", category = "Core", elementType = "appender")
public class LogClientAppender extends AbstractAppender {

    private LogClientAppender(String name, Filter filter, boolean ignoreExceptions) {
        // No layout is passed, because append reads the event fields directly.
        super(name, filter, null, ignoreExceptions);
    }

    @Override
    public void append(LogEvent event) {
        Log4jLogNode logNode = new Log4jLogNode();

        logNode.setTreeNode(false);
        logNode.setLogType("log4j");
        logNode.setVersion("2");

        // A null event still yields a node carrying only the type, version and tree flag, which is
        // logged like any other.
        if (event != null) {
            logNode.setLevel(event.getLevel().name());
            logNode.setMsg(event.getMessage().getFormattedMessage());
            logNode.setException(event.getThrown());
            logNode.setLoggerName(event.getLoggerName());
            if (event.getSource() != null) {
                logNode.setFileName(event.getSource().getFileName());
                // The int line number is stored as text, e.g. 42 becomes "42", matching the String
                // line used by the other appenders.
                logNode.setLine(String.valueOf(event.getSource().getLineNumber()));
                logNode.setInterfaceName(event.getSource().getClassName() + "."
                                         + event.getSource().getMethodName());
            }
            if (event.getContextMap() != null) {
                logNode.setMDC(event.getContextMap());
            }
            if (event.getContextStack() != null) {
                // Only the innermost NDC entry is kept, not the whole stack.
                logNode.setNDC(event.getContextStack().peek());
            }
        }

        LoggerFactory.getLog4jLogger().log(logNode);
    }

    @PluginFactory
    public static LogClientAppender createAppender(@PluginAttribute("name") String name,
                                                   @PluginElement("Filter") Filter filter,
                                                   @PluginConfiguration final Configuration config,
                                                   @PluginAttribute("ignoreExceptions") String ignore) {

        if (name == null) {
            // Lets configurations omit the name attribute.
            name = "logClientAppender";
        }

        // A missing ignoreExceptions attribute defaults to true.
        final boolean ignoreExceptions = Booleans.parseBoolean(ignore, true);
        return new LogClientAppender(name, filter, ignoreExceptions);
    }
}
