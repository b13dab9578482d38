/*
 * Web service fail-over rules: every proxy counts as available and every throwable triggers
 * fail-over, while isRecover comes from UrlBaseFailOverInterceptor.
 */
package com.baidu.rigel.service.lb.failover.ws;

import com.baidu.rigel.service.lb.failover.support.UrlBaseFailOverInterceptor;

import java.lang.reflect.Method;

/**
 * ws 失效转移过滤器
 */
public class WSFailOverInterceptor extends UrlBaseFailOverInterceptor {

    @Override
    public boolean isAvailable(Object proxy, Method method, String beanKey) {
        return true;
    }

    @Override
    public boolean isDoFailover(Throwable e, String beanKey) {
        return true;
    }

}
