/*
 * Logs a business event after a target method returns, via LogUtils.businessInfo, when a visitor
 * is bound to the current thread.
 */
package com.baidu.rigel.util.log;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.LogUtils;
import com.baidu.rigel.util.ThreadVisitor;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class LogAdvice implements MethodInterceptor {

    public Object invoke(MethodInvocation invocation) throws Throwable {
        
        // The call proceeds first, so if the target throws, the exception propagates and nothing
        // is logged.
        Object ret = invocation.proceed();

        outputLog(invocation);
        return ret;
    }

    private void outputLog(MethodInvocation invocation) {
        Method m = invocation.getMethod();
        Visitor v = ThreadVisitor.getCurrentThreadUser();
        // Calls made with no thread-bound visitor are skipped.
        if(v != null){
            LogUtils.businessInfo(v, m.getName());
        }
    }
    

}
