// Stand-in for the maker's tianlu RPC framework (not served by any registry): the outcome of one
// call, with the string attributes that travel back to the consumer.
package com.baidu.tianlu.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcResponse {

    private final Object value;
    private final Throwable exception;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public RpcResponse(Object value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public Object getValue() {
        return value;
    }

    public boolean hasException() {
        return exception != null;
    }

    public Throwable getRealException() {
        return exception;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
