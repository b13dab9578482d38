/*
 * Mcpack fail-over rules that report every proxy as available and every error as needing
 * fail-over, keeping isRecover from UrlBaseFailOverInterceptor.
 */
package com.baidu.rigel.service.lb.failover.mcpack;

import com.baidu.rigel.service.lb.failover.support.UrlBaseFailOverInterceptor;

import java.lang.reflect.Method;

/**
 * mcpack 失效转移过滤器
 */
public class McpackFailOverInterceptor extends UrlBaseFailOverInterceptor {

    @Override
    public boolean isAvailable(Object proxy, Method method, String beanKey) {
            return Boolean.TRUE;
    }

    @Override
    public boolean isDoFailover(Throwable e, String beanKey) {
        return Boolean.TRUE;
    }

}
