/*
 * Holds one shared instance of each tracer kind, created when the class loads, and hands that same
 * instance to every caller. The tracers keep per-call state in ThreadContext rather than in their
 * own fields, and that is what lets callers on different threads share one instance.
 */
package com.baidu.rigel.logclient.core.tracer;

import com.baidu.rigel.logclient.core.tracer.impl.HttpTracer;
import com.baidu.rigel.logclient.core.tracer.impl.RpcConsumerTracer;
import com.baidu.rigel.logclient.core.tracer.impl.RpcProviderTracer;
import com.baidu.rigel.logclient.core.tracer.impl.ServiceTracer;
import com.baidu.rigel.logclient.core.tracer.impl.UserTracer;

public class TraceFactory {

	/**
	 * Each instance builds its own service lists in its constructor, so each list is built once
	 * per loaded class.
	 */
	private static final ServiceTracer serviceTracer = new ServiceTracer();
	private static final HttpTracer httpTracer = new HttpTracer();
	private static final RpcConsumerTracer rpcClientTracer = new RpcConsumerTracer();
	private static final RpcProviderTracer rpcServerTracer = new RpcProviderTracer();
	private static final UserTracer userTracer = new UserTracer();

	/**
	 * @return 用于统计service实现方法的日志
	 */
	public static ServiceTracer getServiceTracer() {
		return serviceTracer;
	}

	/**
	 * @return 用于统计从Http客户端向服务端发URL出请求的日志
	 */
	public static HttpTracer getHttpTracer() {
		return httpTracer;
	}

	/**
	 * @return 用于统计RPC请求客户端（服务消费方）的日志
	 */
	public static RpcConsumerTracer getRpcClientTracer() {
		return rpcClientTracer;
	}

	/**
	 * @return 用于统计RPC请求服务端（服务提供方）的日志
	 */
	public static RpcProviderTracer getRpcServerTracer() {
		return rpcServerTracer;
	}

	/**
	 * @return 用于统计业务代码段的日志
	 */
	public static UserTracer getUserTracer() {
		return userTracer;
	}

}
