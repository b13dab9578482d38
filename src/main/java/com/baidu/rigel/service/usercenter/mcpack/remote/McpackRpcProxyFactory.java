/*
 * Creates a JDK dynamic proxy for a given interface, handing every method call to a
 * McpackRpcProxyBean built from the service URL and encoding. The URL is checked before the
 * interface, so a call failing both checks reports the URL error.
 */
package com.baidu.rigel.service.usercenter.mcpack.remote;

import com.baidu.rigel.servicegateway.mcpack.remote.McpackRpcProxyBean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;

public class McpackRpcProxyFactory {
    /**
     * @param serviceInterface
     *            interface of service
     * @param serviceUrl
     *            url of service
     * @param encoding
     *            character encoding
     * @return {@link java.lang.Object}
     * @throws java.net.MalformedURLException
     */
    public Object create(Class serviceInterface, String serviceUrl, String encoding)
            throws MalformedURLException {
        // A null, empty or whitespace-only URL is rejected with IllegalArgumentException.
        if (serviceUrl != null && !serviceUrl.trim().equals("")) {
            if (serviceInterface != null && serviceInterface.isInterface()) {
                Class[] clazz = {serviceInterface};

                InvocationHandler handler = new McpackRpcProxyBean(serviceUrl, encoding);

                // The proxy is defined through this class's loader, so serviceInterface must be
                // visible from it or Proxy.newProxyInstance throws IllegalArgumentException.
                return Proxy.newProxyInstance(McpackRpcProxyFactory.class.getClassLoader(), clazz,
                        handler);
            } else {
                throw new IllegalArgumentException("serviceInterface must be a interface");
            }
        } else {
            throw new IllegalArgumentException("serviceUrl must be assigned");
        }
    }
}
