/*
 * Wraps each proxied service call in a ServiceTracer: the trace starts with the target's class
 * name, method name and arguments, and it then ends with the result or records the thrown
 * exception.
 */
package com.baidu.rigel.logclient.sdk.aop;

import com.baidu.rigel.logclient.core.tracer.TraceFactory;
import com.baidu.rigel.logclient.core.tracer.impl.ServiceTracer;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Traces each call of a proxied service bean's methods with the ServiceTracer.
 */
public class ServiceTraceInterceptor implements MethodInterceptor {

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        ServiceTracer tracer = TraceFactory.getServiceTracer();
        // The target's runtime class names the node, not the interface through which the call was
        // made.
        tracer.start(invocation.getThis().getClass().getName(), invocation.getMethod().getName(),
                invocation.getArguments());
        try {
            Object result = invocation.proceed();
            tracer.end(result);
            return result;
        } catch (Throwable t) {
            tracer.exception(t);
            // After it is recorded, the same throwable is rethrown, so callers see the original
            // failure.
            throw t;
        }
    }
}
