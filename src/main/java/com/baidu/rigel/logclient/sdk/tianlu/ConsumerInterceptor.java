/*
 * Caller-side tianlu interceptor that opens a trace through RpcTracer before the call and copies
 * the resulting request context into string attributes on the outgoing request. After the call, it
 * closes the trace with either the returned value or the real exception. The sequence index that
 * the provider writes back is parsed here and passed to RpcTracer. preInvoke and postInvoke are
 * the two halves of a single call.
 */
package com.baidu.rigel.logclient.sdk.tianlu;

import com.baidu.rigel.logclient.core.config.LogConfig;
import com.baidu.rigel.logclient.core.context.RpcRequestContext;
import com.baidu.rigel.logclient.core.context.RpcResponseContext;
import com.baidu.rigel.logclient.sdk.RpcTracer;
import com.baidu.tianlu.rpc.RpcInterceptor;
import com.baidu.tianlu.rpc.RpcRequest;
import com.baidu.tianlu.rpc.RpcResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>description: tianlu框架下作为服务调用方的拦截器</p>
 *
 */
public class ConsumerInterceptor implements RpcInterceptor {
    private static final Log log = LogFactory.getLog(ConsumerInterceptor.class);

    @Override
    public void preInvoke(RpcRequest request) throws Throwable {
        String serviceName;
        log.debug("ConsumerInterceptor.preInvoke: 调用" + request.getProviderAddress() + "," + request.getServiceName()
                + " method:" + request.getMethodName());
        // Dynamic calls use getDynamicMethodName() instead of getMethodName(), so the traced name
        // is always the service name, a dot, and the chosen method name.
        if (request.isDynamic()) {
            serviceName = request.getServiceName() + "." + request.getDynamicMethodName();
        } else {
            serviceName = request.getServiceName() + "." + request.getMethodName();
        }

        // 准备好上下文
        RpcRequestContext requestContext = RpcTracer.onConsumerStart(request.getProviderAddress().toString(), serviceName,
                request.getArguments());
        // 设置与下游的上下文
        request.setAttribute(Constants.RPC_REQ_CONTEXT_IS_DROPPED, String.valueOf(requestContext.isDropped()));
        // Every attribute is sent as a string, so numbers go through String.valueOf: a depth of 2
        // becomes "2". ProviderInterceptor parses them back with Integer.parseInt.
        request.setAttribute(Constants.RPC_REQ_CONTEXT_REQUEST_ID, requestContext.getRequestId());
        request.setAttribute(Constants.RPC_REQ_CONTEXT_SEQ_ID, String.valueOf(requestContext.getSequenceId()));
        request.setAttribute(Constants.RPC_REQ_CONTEXT_PARENT_ID, String.valueOf(requestContext.getParentId()));
        request.setAttribute(Constants.RPC_REQ_CONTEXT_DEPTH, String.valueOf(requestContext.getDepth()));
        // The source id comes from the local LogConfig rather than from the request context, and
        // reaches the provider as its client source id.
        request.setAttribute(Constants.RPC_REQ_CONTEXT_CLIENT_SRC_ID, String.valueOf(LogConfig.getInstance().getLogSourceId()));
    }

    @Override
    public void postInvoke(RpcRequest request, RpcResponse response) throws Throwable {
        log.debug("ConsumerInterceptor.postInvoke: 调用" + request.getProviderAddress() + "," + request.getServiceName()
                + " method:" + request.getMethodName());
        RpcResponseContext rspContext = null;
        // Null when the provider sent no index; rspContext then stays null and RpcTracer receives
        // null.
        String seqIndex = response.getAttribute(Constants.RPC_RSP_CONTEXT_SEQ_INDEX);
        if (seqIndex != null) {
            try {
                rspContext = new RpcResponseContext();
                rspContext.setSequenceIndex(Integer.parseInt(seqIndex));
            } catch (Exception e) {
                // A non-numeric index such as "abc" makes parseInt throw. The error is logged, and
                // the call is still closed below with a null context rather than failing here.
                log.error(e);
                rspContext = null;
            }
        }
        if (response.hasException()) {
            RpcTracer.onConsumerException(response.getRealException(), rspContext);
        } else {
            RpcTracer.onConsumerEnd(response.getValue(), rspContext);
        }
    }
}
