/*
 * A configuration bean holding a service interface name, the bean that implements it and an
 * invocation executor. McpackRpcRequestHandler finds exporters by the interface's simple name and
 * loads the interface class on each request.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import org.springframework.remoting.support.RemoteInvocationExecutor;
import org.springframework.util.ClassUtils;

/**
 * Exports a bean under its service interface to {@link McpackRpcRequestHandler}.
 */
public class RpcExporter implements IRpcExporter {

	private String serviceInterfaceName;

	private Object serviceBean;

	private RemoteInvocationExecutor remoteInvocationExecutor;

	public void setRemoteInvocationExecutor(RemoteInvocationExecutor remoteInvocationExecutor) {
		this.remoteInvocationExecutor = remoteInvocationExecutor;
	}

	public RemoteInvocationExecutor getRemoteInvocationExecutor() {
		return remoteInvocationExecutor;
	}

	public String getServiceInterfaceName() {
		return serviceInterfaceName;
	}

	public Class<?> getServiceInterface() throws ClassNotFoundException {
		// Loaded through the default class loader on each call; an unknown name raises
		// ClassNotFoundException, which the request handler wraps in a ServletException.
		return ClassUtils.forName(serviceInterfaceName, ClassUtils.getDefaultClassLoader());
	}

	public void setServiceInterfaceName(String serviceInterfaceName) {
		this.serviceInterfaceName = serviceInterfaceName;
	}

	public Object getServiceBean() {
		return serviceBean;
	}

	public void setServiceBean(Object serviceBean) {
		this.serviceBean = serviceBean;
	}
}
