/*
 * Builds a CGLIB subclass of the target's class and routes every call on it through intercept,
 * which hands the call on to the ProxyMethodInterceptor together with the original target.
 */
package com.baidu.rigel.platform.util.proxy;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * Makes a subclass proxy of the target's class whose calls go to the ProxyMethodInterceptor.
 */
public class CGlibProxyFactory implements MethodInterceptor {

    private final Object target;

    private final ProxyMethodInterceptor interceptor;

    public CGlibProxyFactory(Object target, ProxyMethodInterceptor interceptor) {
        this.target = target;
        this.interceptor = interceptor;
    }

    public Object createProxyIntance() {
        Enhancer enhancer = new Enhancer();
        // The target's class must be non-final, and create() uses its no-argument constructor.
        enhancer.setSuperclass(target.getClass());
        enhancer.setCallback(this);
        return enhancer.create();
    }

    public Object intercept(Object proxy, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
        // Passing target lets the interceptor call the real object rather than the proxy, which
        // would loop back into this method.
        return interceptor.intercept(proxy, method, args, methodProxy, target);
    }
}
