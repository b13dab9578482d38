/*
 * Sets elapsed milliseconds since the node's start time on trace nodes only; other node types are
 * left unchanged.
 */
package com.baidu.rigel.logclient.core.service.impl;

import com.baidu.rigel.logclient.core.lognode.LogNode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.LogService;

public class TimeCostService implements LogService{
    
    public void handle(LogNode logNode) {
        if(logNode instanceof TraceLogNode){
            ((TraceLogNode)logNode).setCost(System.currentTimeMillis() - logNode.getStartTime());
        }
        
    }

}
