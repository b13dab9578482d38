/*
 * Callee-side tianlu interceptor that rebuilds the caller's request context from the LC_REQ_
 * attributes and opens a provider trace through RpcTracer. After the call, it closes the trace and
 * writes the returned sequence index into the response attributes for the consumer to read.
 */
package com.baidu.rigel.logclient.sdk.tianlu;

import com.baidu.rigel.logclient.core.context.RpcRequestContext;
import com.baidu.rigel.logclient.core.context.RpcResponseContext;
import com.baidu.rigel.logclient.sdk.RpcTracer;
import com.baidu.tianlu.rpc.RpcInterceptor;
import com.baidu.tianlu.rpc.RpcRequest;
import com.baidu.tianlu.rpc.RpcResponse;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>description: tianlu框架下作为服务提供方的拦截器</p>
 *
 */
public class ProviderInterceptor implements RpcInterceptor {
    private static final Log log = LogFactory.getLog(ProviderInterceptor.class);

    @Override
    public void preInvoke(RpcRequest request) throws Throwable {
        String consumerAddr = null;
        if (request.getProviderAddress() != null) {
            // The host name of getProviderAddress() serves as the caller address in the log line
            // and in onProviderStart; it stays null when no address is set.
            consumerAddr = request.getProviderAddress().getHostName();
        }
        log.debug("ProviderInterceptor.preInvoke: 调用from" + consumerAddr + ","
                + request.getServiceName() + " method:" + request.getMethodName());
        Map<String, String> attributes = request.getAttributes();
        RpcRequestContext requestContext = null;
        // Only requests that carry a request id are treated as traced; for any other request
        // requestContext stays null and onProviderStart receives null.
        if (attributes != null && attributes.containsKey(Constants.RPC_REQ_CONTEXT_REQUEST_ID)) {
            requestContext = new RpcRequestContext();
            try {
                // parseBoolean never throws and yields false for a missing value. Each parseInt
                // below throws on a missing or non-numeric value, such as an absent depth key.
                requestContext.setDropped(Boolean.parseBoolean(attributes.get(Constants.RPC_REQ_CONTEXT_IS_DROPPED)));
                requestContext.setParentId(Integer.parseInt(attributes.get(Constants.RPC_REQ_CONTEXT_PARENT_ID)));
                requestContext.setRequestId(attributes.get(Constants.RPC_REQ_CONTEXT_REQUEST_ID));
                requestContext.setSequenceId(Integer.parseInt(attributes.get(Constants.RPC_REQ_CONTEXT_SEQ_ID)));
                requestContext.setDepth(Integer.parseInt(attributes.get(Constants.RPC_REQ_CONTEXT_DEPTH)));
                requestContext.setClientLogSrcId(Integer.parseInt(attributes.get(Constants.RPC_REQ_CONTEXT_CLIENT_SRC_ID)));
            } catch (Exception e) {
                // Any parse failure discards the partly filled context, so RpcTracer gets null
                // instead of an object with only some fields set.
                log.error(e);
                requestContext = null;
            }
        }

        RpcTracer.onProviderStart(requestContext, consumerAddr,
                request.getServiceName() + "." + request.getMethodName(), request.getArguments());
    }

    @Override
    public void postInvoke(RpcRequest request, RpcResponse response) throws Throwable {
         // Both RpcTracer branches return a response context. Its sequence index is sent back as a
         // string, so 3 becomes "3", for ConsumerInterceptor to parse.
         RpcResponseContext rspCtx = null;
         if (response.hasException()) {
             rspCtx = RpcTracer.onProviderException(response.getRealException());
         } else {
             rspCtx = RpcTracer.onProviderEnd(response.getValue());
         }
         // 设置下sequenceIndex的值
         response.setAttribute(Constants.RPC_RSP_CONTEXT_SEQ_INDEX, String.valueOf(rspCtx.getSequenceIndex()));
    }
}
