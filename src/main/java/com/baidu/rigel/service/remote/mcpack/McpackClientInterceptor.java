/*
 * Intercepts calls on a client proxy and sends each one as an mcpack RPC to the configured service
 * URL. For every call it builds a RemoteInvocation from the factory and copies that invocation's
 * attributes into a fresh McpackRpcProxyBean. It then picks the remote class name and times the
 * call with an RpcMonitorResult. That result is passed to TransactionMonitorManager whether the
 * call succeeds or fails.
 */
package com.baidu.rigel.service.remote.mcpack;

import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.remote.support.RpcMonitorResult;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.baidu.rpc.exception.ExceptionHandler;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.support.DefaultRemoteInvocationFactory;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationFactory;
import org.springframework.remoting.support.UrlBasedRemoteAccessor;

public class McpackClientInterceptor extends UrlBasedRemoteAccessor implements
		MethodInterceptor {

	/**
	 * mcpack rpc signature
	 */
	private static final String MCPACK_RPC_CLIENT = "mcpack rpc client interceptor";
	
	/**
	 * Never null after construction, because the setter below swaps a null argument for a new
	 * default factory.
	 */
	private RemoteInvocationFactory remoteInvocationFactory = new DefaultRemoteInvocationFactory();

	private String encoding = "UTF-8";

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	
	
	/**
	 * Set the RemoteInvocationFactory to use for this accessor.
	 * Default is a {@link DefaultRemoteInvocationFactory}.
	 * <p>A custom invocation factory can add further context information to the invocation,
	 * for example user credentials.
	 */
	public void setRemoteInvocationFactory(RemoteInvocationFactory remoteInvocationFactory) {
		// Passing null restores a default factory instead of storing null, so invoke can always
		// call createRemoteInvocation.
		this.remoteInvocationFactory =
				(remoteInvocationFactory != null ? remoteInvocationFactory : new DefaultRemoteInvocationFactory());
	}

	/**
	 * Return the RemoteInvocationFactory used by this accessor.
	 */
	public RemoteInvocationFactory getRemoteInvocationFactory() {
		return this.remoteInvocationFactory;
	}
	
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		RemoteInvocation ri = this.remoteInvocationFactory.createRemoteInvocation(methodInvocation);
		// A new proxy bean is built for each call, so the params and class name set below belong
		// only to this call.
		McpackRpcProxyBean rpcProxyBase = new McpackRpcProxyBean(
				getServiceUrl(), encoding, new ExceptionHandler());
		
		rpcProxyBase.setParams(ri.getAttributes());
		Method method = methodInvocation.getMethod();
		String methodName = method.getName();
		String clazzName;
		// For beginTransaction, commit and rollback declared on TransactionManager, the first
		// argument is used as the class name and must be a String, or the cast fails. Every other
		// method sends the simple name of its declaring type; for example, a method declared on
		// com.x.UserService sends UserService.
		if((methodName.equals("beginTransaction") || methodName.equals("commit") || methodName.equals("rollback"))
				&& method.getDeclaringClass().equals(TransactionManager.class)){
			clazzName = (String) methodInvocation.getArguments()[0] ;
		}else{
			clazzName = method.getDeclaringClass().getSimpleName();
		}
		rpcProxyBase.setClazzName(clazzName);
		RpcMonitorResult mr = new RpcMonitorResult(this.getServiceUrl(),MCPACK_RPC_CLIENT,clazzName, methodName, methodInvocation.getArguments());
        mr.begin();
        mr.setType("MCPACK_RPC");
        Object result = null;
        try {
			// The arguments are taken from the RemoteInvocation built above, not directly from the
			// method invocation.
			result = rpcProxyBase.invoke(methodInvocation.getThis(), method, ri.getArguments());
		} catch (Throwable e) {
			// Records the failure message on the monitor result, then rethrows the same throwable
			// unchanged.
			mr.failed(e.getMessage());
			throw e;
		}finally{
			// Runs on both success and failure, so every call is timed and reported to
			// TransactionMonitorManager exactly once.
			mr.finish();
			TransactionMonitorManager.addMonitorResult("RPC", mr);
		}
		return result;
	}

}
