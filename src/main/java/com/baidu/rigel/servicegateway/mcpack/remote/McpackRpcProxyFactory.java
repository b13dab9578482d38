/*
 * Builds a dynamic proxy for a given interface, and every method call on that proxy goes to a
 * McpackRpcProxyBean made from the service URL and encoding. create first rejects a null or blank
 * URL and then a null or non-interface class, each with IllegalArgumentException. Only after both
 * checks does it build the handler.
 */
package com.baidu.rigel.servicegateway.mcpack.remote;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;

public class McpackRpcProxyFactory {
	
	/**
	 * 对应某个RPC服务创建一个Proxy对象
	 * @param serviceInterface	接口类型
	 * @param serviceUrl		RPC服务地址
	 * @param encoding			编码
	 * @return Object
	 * @throws MalformedURLException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object create(Class serviceInterface, String serviceUrl, String encoding) 
			throws MalformedURLException {
		
		if(null == serviceUrl || serviceUrl.trim().equals("")) {
			throw new IllegalArgumentException("serviceUrl must be assigned");
		}
		if(null == serviceInterface || !serviceInterface.isInterface()) {
			throw new IllegalArgumentException("serviceInterface must be a interface");
		}
		
		Class[] clazz = new Class[]{serviceInterface};
		InvocationHandler handler = new McpackRpcProxyBean(serviceUrl, encoding);
		// The factory's own class loader must be able to see serviceInterface, or
		// Proxy.newProxyInstance throws IllegalArgumentException.
		Object invocationHandler = Proxy.newProxyInstance(McpackRpcProxyFactory.class.getClassLoader(), clazz, handler);
		
		return invocationHandler;
	}

}
