/*
 * Trace record for the calling side of an RPC; toMap adds the target provider address, possibly
 * null, to the parent map.
 */
package com.baidu.rigel.logclient.core.lognode;

import java.util.Map;

/**
 * RPC服务调用方日志节点
 *
 */
public class RpcConsumerLogNode extends TraceLogNode {

    /**
     * 服务提供方地址
     */
    private String targetAddr;

    public String getTargetAddr() {
        return targetAddr;
    }

    public void setTargetAddr(String targetAddr) {
        this.targetAddr = targetAddr;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        putMap(map, "targetAddr", targetAddr);
        return map;
    }

}
