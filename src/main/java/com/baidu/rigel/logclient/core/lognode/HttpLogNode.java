/*
 * Trace record for an HTTP request that adds the source address, request parameters and query
 * string to the parent map in toMap.
 */
package com.baidu.rigel.logclient.core.lognode;

import com.baidu.rigel.logclient.core.util.JsonUtils;

import java.util.Map;

/**
 * Http日志节点
 *
 */
public class HttpLogNode extends TraceLogNode {

    /**
     * 源地址
     */
    private String srcAddress;
    /**
     * 请求参数
     */
    private Map<?, ?> requestParam;
    private String queryString;

    public String getSrcAddress() {
        return srcAddress;
    }

    public void setSrcAddress(String srcAddress) {
        this.srcAddress = srcAddress;
    }

    public Map<?, ?> getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(Map<?, ?> requestParam) {
        this.requestParam = requestParam;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        // srcAddress and queryString are stored as given, possibly null, under their own keys.
        putMap(map, "srcAddress", srcAddress);
        // The parameter map is serialized to JSON before putMap, so its text, not the map, is what
        // gets cut to 5000 characters.
        String paraStr = JsonUtils.objToString(requestParam);
        putMap(map, "requestParam", paraStr);
        putMap(map, "queryString", queryString);
        return map;
    }
}
