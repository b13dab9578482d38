/*
 * Trace node for one service method call that adds the class and method names to the map its
 * parent TraceLogNode builds.
 */
package com.baidu.rigel.logclient.core.lognode;

import java.util.Map;

/**
 * Service方法调用日志节点
 */
public class ServiceLogNode extends TraceLogNode {

    private String className;
    private String methodName;

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * The parent's entries come first, and the two names are added after them under className and
     * methodName.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        putMap(map, "className", className);
        putMap(map, "methodName", methodName);
        return map;
    }
}
