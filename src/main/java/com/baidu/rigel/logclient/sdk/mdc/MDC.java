/*
 * Static facade that forwards each MDC put, remove and clear call to the matching ThreadContext
 * method.
 */
package com.baidu.rigel.logclient.sdk.mdc;

import com.baidu.rigel.logclient.core.context.ThreadContext;

public class MDC {
    public static void put(String key, Object value) {
        ThreadContext.putMdc(key, value);
    }
    
    public static void remove(String key) {
        ThreadContext.removeMdc(key);
    }
    
    public static void clear() {
        ThreadContext.clearMdc();
    }
}
