/*
 * Builds user log nodes from a source id, interface name and extensions, marked as non-tree nodes
 * of type user_log, and emits them through the shared pipeline with an InfoFillingService.
 */
package com.baidu.rigel.logclient.core.logger.impl;

import com.baidu.rigel.logclient.core.logger.AbstractLogger;
import com.baidu.rigel.logclient.core.lognode.LogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;

import java.util.Map;

/**
 * 日志生成器
 *
 */
public class UserLogger extends AbstractLogger {
    {
        serviceList.add(new InfoFillingService());
    }

    public LogNode log(long logSrcId, String interfaceName, Map<String, Object> extensions) {

        LogNode logNode = new LogNode();
        logNode.setTreeNode(false);
        logNode.setLogType("user_log");
        logNode.setLogSrcId(logSrcId);
        logNode.setInterfaceName(interfaceName);
        // The given map is kept as is, so MDC entries added in log go into the caller's map.
        logNode.setExtensions(extensions);
        log(logNode);
        return logNode;
    }
}
