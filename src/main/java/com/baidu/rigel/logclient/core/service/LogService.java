/*
 * Defines the one processing step that each log service applies to a log node.
 */
package com.baidu.rigel.logclient.core.service;

import com.baidu.rigel.logclient.core.lognode.LogNode;

public interface LogService {

    /**
     * 日志处理接口，
     * 基于策略模式，各个不同日志处理服务对日志节点进行各自逻辑处理，
     * 例如id生成服务，会生成请求id，访问路径id，时间消耗服务会消耗的时间计算。
     */
    void handle(LogNode node);

}
