/*
 * Trace record for the serving side of an RPC; toMap adds the caller's address and the caller
 * node's logSrcId to the parent map.
 */
package com.baidu.rigel.logclient.core.lognode;

import java.util.Map;

/**
 * RPC服务提供方日志节点
 *
 */
public class RpcProviderLogNode extends TraceLogNode {

    /**
     * 服务调用方地址
     */
    private String consumerAddr;

    /**
     * 对应的Consumer端节点的logSrcId
     */
    private int consumerLogSrcId;

    public String getConsumerAddr() {
        return consumerAddr;
    }

    public void setConsumerAddr(String consumerAddr) {
        this.consumerAddr = consumerAddr;
    }

    public int getConsumerLogSrcId() {
        return consumerLogSrcId;
    }

    public void setConsumerLogSrcId(int consumerLogSrcId) {
        this.consumerLogSrcId = consumerLogSrcId;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        putMap(map, "consumerAddr", consumerAddr);
        // The int id is always written, as "0" when never set, while a null consumerAddr is stored
        // as null.
        putMap(map, "consumerLogSrcId", String.valueOf(consumerLogSrcId));
        return map;
    }
}
