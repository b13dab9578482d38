/*
 * Base pipeline that turns a filled log node into a record and queues it: registered services
 * handle the node, then it gets a fresh UUID logId, tree links from the enclosing node on the
 * thread context, and the thread's MDC as extensions, and is finally handed to the asynchronous
 * writer.
 */
package com.baidu.rigel.logclient.core.logger;

import com.baidu.rigel.logclient.core.asynwriter.client.LogAsynWriterClient;
import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.LogNode;
import com.baidu.rigel.logclient.core.service.LogService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 抽象日志生成器
 *
 */
public abstract class AbstractLogger {

    /**
     * 日志处理服务
     */
    protected List<LogService> serviceList = new ArrayList<>();

    /**
     * 操作日志
     *
     * @param logNode 日志
     */
    protected void log(LogNode logNode) {
        // Services run before the new logId is assigned, so they see whatever id the node already
        // carries.
        for (LogService service : serviceList) {
            service.handle(logNode);
        }
        logNode.setLogId(UUID.randomUUID().toString());

        // 从上下文信息中填充树信息
        LogNode parent = ThreadContext.peek();
        // With no enclosing node on the thread context, the tree fields keep whatever the node
        // already holds.
        if (parent != null) {
            logNode.setRequestId(parent.getRequestId());
            logNode.setParentId(parent.getSequenceId());
            logNode.setSequenceId(ThreadContext.increaseAndGetSeqIndex());
            logNode.setDepth(ThreadContext.getGlobalDepth() - 1);
        }
        logNode.setIsDropped(null); // 清空采样标记
        //加入mdc
        if (ThreadContext.getMdc() != null) {
            for (Map.Entry<String, Object> entry : ThreadContext.getMdc().entrySet()) {
                logNode.addExtension(entry.getKey(), entry.getValue());
            }
        }
        ThreadContext.setLastLogId(logNode.getLogId());
        LogAsynWriterClient.getLogAsynWriterClient().write(logNode);
    }

}
