// Stand-in for the maker's tianlu RPC framework (not served by any registry): one call, with the
// string attributes that travel with it to the provider.
package com.baidu.tianlu.rpc;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class RpcRequest {

    private final InetSocketAddress providerAddress;
    private final String serviceName;
    private final String methodName;
    private final Object[] arguments;
    private final String dynamicMethodName;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public RpcRequest(InetSocketAddress providerAddress, String serviceName, String methodName,
            String dynamicMethodName, Object[] arguments) {
        this.providerAddress = providerAddress;
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.dynamicMethodName = dynamicMethodName;
        this.arguments = arguments;
    }

    public InetSocketAddress getProviderAddress() {
        return providerAddress;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getArguments() {
        return arguments;
    }

    /** A dynamic call names its method at run time instead of through the service interface. */
    public boolean isDynamic() {
        return dynamicMethodName != null;
    }

    public String getDynamicMethodName() {
        return dynamicMethodName;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
