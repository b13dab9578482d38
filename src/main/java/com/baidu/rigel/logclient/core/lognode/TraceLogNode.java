/*
 * Holds a traced call's result, return code, cost and arguments and adds them as strings to the
 * map that LogNode builds; the result and the arguments go through JsonUtils, while the code and
 * the cost go through String.valueOf.
 */
package com.baidu.rigel.logclient.core.lognode;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.util.JsonUtils;

import java.util.Map;

/**
 * 调用链日志节点: a node that a tracer starts and ends, with the call's outcome.
 */
public class TraceLogNode extends LogNode {

    private Object result;
    private ReturnCode returnCode;
    private long cost;
    private Object[] methodParams;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setMethodParams(Object[] methodParams) {
        this.methodParams = methodParams;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        putMap(map, "result", JsonUtils.objToString(result));
        // When no return code was set, String.valueOf writes the text null rather than leaving the
        // entry out.
        putMap(map, "returnCode", String.valueOf(returnCode));
        // A cost that was never set is written as 0.
        putMap(map, "cost", String.valueOf(cost));
        putMap(map, "methodParams", JsonUtils.objToString(methodParams));
        return map;
    }
}
