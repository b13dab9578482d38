package com.baidu.rigel.logclient.sdk;

import com.baidu.rigel.logclient.core.context.RpcRequestContext;
import com.baidu.rigel.logclient.core.context.RpcResponseContext;
import com.baidu.rigel.logclient.core.tracer.TraceFactory;
import com.baidu.rigel.logclient.core.tracer.impl.RpcConsumerTracer;
import com.baidu.rigel.logclient.core.tracer.impl.RpcProviderTracer;

/**
 * use this class for capture rpc call. <br>
 * eg: {@code
 * 
 * interface RpcInterface {<br>
 *     SomeResult doService(Object param);<br>
 * }<br>
 * 
 * /** same {@link RpcInterface} in client end and server end <br>
 * class RpcInterfaceImpl implements {@link RpcInterface} {<br>
 *     /** implement <br>
 *     public SomeResult doService(Object param) {<br>
 *         return null;<br>
 *     }<br>
 * }<br>
 * <br>
 * /** client invoke <br>
 * public class RpcClientImpl {<br>
 *     public static void main(String[] args) {<br>
 *         String targetInterface = RpcInterface.class.getName();<br>
 *         String targetMethod = "doService";<br>
 *         String targetAddress = "http://192.168.1.100:8080";<br>
 *         SomeResult result = null;<br>
 *         RpcRequestContext rpcContext = null;<br>
 * 
 *         Object param1 = "string";<br>
 *         Object param2 = new Object();<br>
 *         Object[] params = new Object[] { param1, param2};<br>
 * <br>
 *         rpcContext = RpcTracer.onConsumerStart(targetAddress, targetInterface, params);<br>
 *         info("consumer start");<br>
 *         try {<br>
 *             result = rpcClient.doService(params);<br>
 *             RpcTracer.onConsumerEnd(result, rpcContext.createResponseContext());<br>
 *         } catch (Throwable t) {<br>
 *             RpcTracer.onConsumerException(t, rpcContext.createResponseContext());<br>
 *         }<br>
 * 
 * <br>
 *         System.out.println("rpc context is " + rpcContext);<br>
 *         System.out.println("result is " + result);<br>
 *     }<br>
 * 
 * }<br>
 * <br>
 * /** server call <br>
 * public class RpcServerImpl extends RpcInterface {<br>
 *     <br>
 *     public SomeResult doService(@RequestBody Object[] params) {<br>
 *         RpcResponseContext rpcResponseContext = null;<br>
 *         SomeResult ret = null;<br>
 * 
 *         RpcTracer.onProviderStart(rpcContext, consumerAddress, targetInterface,<br>
 *             params);<br>
 *         info("provider start");<br>
 *         try {<br>
 *             /** do some operation<br>
 *             RpcTracer.onProviderEnd(ret);<br>
 *         } catch (Throwable t) {<br>
 *             rpcResponseContext = RpcTracer.onProviderException(t);<br>
 *         }<br>
 *        return ret;<br>
 *     }<br>
 * }<br>
 * 
 * }
 **/
public class RpcTracer {

    /**
     * Both tracers are fetched once at class load and shared by every caller and thread.
     */
    private static RpcConsumerTracer rpcClientTracer = TraceFactory.getRpcClientTracer();
    private static RpcProviderTracer rpcServerTracer = TraceFactory.getRpcServerTracer();

    /**
     * Consumer call
     **/
    public static RpcRequestContext onConsumerStart(String targetAddress,
            String targetInterface, Object[] params) {
        // In the class example, the returned context later yields the response context passed to
        // onConsumerEnd or onConsumerException.
        return rpcClientTracer.start(targetAddress, targetInterface, params);
    }

    /**
     * In the example, each consumer start is followed by exactly one of onConsumerEnd or
     * onConsumerException, never both.
     */
    public static void onConsumerEnd(Object response, RpcResponseContext rpcResponseContext) {
        rpcClientTracer.end(response, rpcResponseContext);
    }

    public static void onConsumerException(Throwable exception,
            RpcResponseContext rpcResponseContext) {
        rpcClientTracer.exception(exception, rpcResponseContext);
    }

    /**
     * Provider call
     **/
    public static void onProviderStart(RpcRequestContext rpcContext, String consumerAddress,
            String targetInterface, Object[] params) {
        // Unlike the consumer side, provider start returns nothing; it takes the request context
        // and the consumer's address instead.
        rpcServerTracer.start(rpcContext, consumerAddress, targetInterface, params);
    }

    /**
     * Returns the response context for the provider to send back; the example ignores it on
     * success.
     */
    public static RpcResponseContext onProviderEnd(Object response) {
        return rpcServerTracer.end(response);
    }

    /**
     * On failure the provider keeps the returned response context, as shown in the example.
     */
    public static RpcResponseContext onProviderException(Throwable exception) {
        return rpcServerTracer.exception(exception);
    }
}
