/*
 * Logger whose instances register an InfoFillingService and pass Log4j nodes unchanged to the
 * shared AbstractLogger pipeline.
 */
package com.baidu.rigel.logclient.core.logger.impl;

import com.baidu.rigel.logclient.core.logger.AbstractLogger;
import com.baidu.rigel.logclient.core.lognode.Log4jLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;

/**
 * 日志生成器
 *
 */
public class Log4jLogger extends AbstractLogger {
    {
        serviceList.add(new InfoFillingService());
    }

    public void log(Log4jLogNode logNode) {
        super.log(logNode);
    }

}
