/*
 * Works as a Spring FactoryBean. Once its properties are set, it builds one proxy of the service
 * interface, with itself as the interceptor, and hands out that same instance on every request.
 */
package com.baidu.rigel.service.remote.mcpack;

import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.FactoryBean;

/**
 * A proxy of the service interface whose calls go through {@link McpackClientInterceptor}.
 */
public class McpackRpcProxyFactoryBean extends McpackClientInterceptor implements FactoryBean<Object> {

	private Object serviceProxy;

	@Override
	public void afterPropertiesSet() {
		// The superclass setup runs before the proxy is built; getObject returns null until
		// afterPropertiesSet has run.
		super.afterPropertiesSet();
		serviceProxy = new ProxyFactory(getServiceInterface(), this).getProxy(getBeanClassLoader());
	}

	public Object getObject() {
		return serviceProxy;
	}

	public Class<?> getObjectType() {
		return getServiceInterface();
	}

	public boolean isSingleton() {
		return true;
	}
}
