package com.baidu.rigel.logclient.sdk;

import com.baidu.rigel.logclient.core.tracer.TraceFactory;

import java.util.Map;

/**
 * use this class for capture some method call. <br>
 * <br>
 * {@code
 * eg:<br>
 * <br>
 *     public class TestObject {<br>
 *         public Object test(Object param1, Object param2) {<br>
 *             Object ret = null;<br>
 *             String interfaceName = TestObject.class.getName() + ".test";<br>
 *             Map<String, Object> extensions = new HashMap<String, Object>();<br>
 *             extensions.put("param1", param1 == null ? "null" : param1.toString());<br>
 *             extensions.put("param2", param2 == null ? "null" : param2.toString());<br>
 * 
 *             UserTracer.start(interfaceName, extensions);<br>
 *             
 *             // basic operation.<br>
 * 
 *             UserTracer.end(ret);<br>
 *             return ret;<br>
 *         }<br>
 *     }<br>
 * }<br>
 **/
public class UserTracer {

    /**
     * end and exception take no handle from start. Each call looks the tracer up again through
     * TraceFactory.
     */
    public static void start(long logSrcId, String interfaceName, Map<String, Object> extensions) {
        TraceFactory.getUserTracer().start(logSrcId, interfaceName, extensions);
    }

    /**
     * Same as the three-argument start with logSrcId 0.
     */
    public static void start(String interfaceName, Map<String, Object> extensions) {
        TraceFactory.getUserTracer().start(0L, interfaceName, extensions);
    }

    public static void end(Object result) {
        TraceFactory.getUserTracer().end(result);
    }

    /**
     * Call this instead of end when the traced work throws.
     */
    public static void exception(Throwable t) {
        TraceFactory.getUserTracer().exception(t);
    }
}
