package com.baidu.rigel.platform.util.proxy;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodProxy;

/**
 * Called for every method of a proxy made by CGlibProxyFactory, with the object it proxies.
 */
public interface ProxyMethodInterceptor {

    Object intercept(Object proxy, Method method, Object[] args, MethodProxy methodProxy, Object proxiedObject)
            throws Throwable;
}
