/*
 * Calls init on the intercepted target before each invocation proceeds, so init runs on every
 * intercepted call.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class InitLazyServiceInterceptor implements MethodInterceptor {

    public Object invoke(MethodInvocation invocation) throws Throwable {
        // A target that is not an AutoAuditMgr throws ClassCastException here, before proceed.
        AutoAuditMgr aam = (AutoAuditMgr) invocation.getThis();
        aam.init();
        return invocation.proceed();
    }

}
