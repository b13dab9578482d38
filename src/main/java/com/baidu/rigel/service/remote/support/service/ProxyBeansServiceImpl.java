/*
 * Looks up a broker's forward target by interface name alone in a configured map. It logs each
 * failed forward with the service name, interface and method taken from the invocation.
 */
package com.baidu.rigel.service.remote.support.service;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * The services a broker forwards to, by the name the client's invocation carries.
 */
public class ProxyBeansServiceImpl implements ProxyBeansService {

    private static final Logger LOGGER = Logger.getLogger(ProxyBeansServiceImpl.class);

    private Map<String, GenericInterface> services;

    public GenericInterface getService(String proxyServiceUrl, String proxyInterfaceName, RemoteInvocation ri) {
        // proxyServiceUrl and the invocation are not used; an unknown interface name yields null.
        return services.get(proxyInterfaceName);
    }

    public void onServiceRequestFailed(RemoteInvocation ri) {
        LOGGER.warn("request to service " + ri.getAttribute("generic_service_name") + " failed: "
                + ri.getAttribute("proxy_interface_name") + "." + ri.getMethodName());
    }

    public void setServices(Map<String, GenericInterface> services) {
        this.services = services;
    }
}
