package com.baidu.rigel.servicegateway.mcpack.remote;

import com.baidu.rpc.exception.ExceptionHandler;

import java.lang.reflect.Method;

/**
 * 用户中心的RPC调用: the JSON-RPC client of com.baidu.rigel.service.remote.mcpack, each call posted to the
 * service url itself. The methods of Object answer for the proxy here.
 */
public class McpackRpcProxyBean extends com.baidu.rigel.service.remote.mcpack.McpackRpcProxyBean {

	public McpackRpcProxyBean(String url, String encoding) {
		super(url, encoding, new ExceptionHandler());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() != Object.class) {
			return super.invoke(proxy, method, args);
		}
		if (method.getName().equals("equals")) {
			return proxy == args[0];
		}
		return method.invoke(this, args);
	}
}
