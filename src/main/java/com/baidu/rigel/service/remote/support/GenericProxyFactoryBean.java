/*
 * Spring FactoryBean that builds a proxy for the service interface whose calls all go to its own
 * invoke. invoke forwards them to the configured interceptor and, when the answer is a byte array,
 * tries to unmarshal it into an object. The proxy is built once in afterPropertiesSet, so setters
 * must run before it, and getObject returns null until then.
 */
package com.baidu.rigel.service.remote.support;

import com.baidu.rigel.platform.util.ServiceInterfaceAccessor;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.jl.framework.common.wireformat.ByteSequence;
import com.jl.framework.common.wireformat.ObjectStreamWireFormatFactory;
import com.jl.framework.common.wireformat.WireFormat;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class GenericProxyFactoryBean extends ServiceInterfaceAccessor implements
		FactoryBean, MethodInterceptor, InitializingBean, BeanClassLoaderAware {

	private MethodInterceptor targetProxyBean;

	private Object serviceProxy;
	
	private ClassLoader classLoader;
	
	private boolean transactionSupport = false;
	
	public void setTransactionSupport(boolean transactionSupport) {
		this.transactionSupport = transactionSupport;
	}
	
	protected ClassLoader getClassLoader() {
        return classLoader;
    }
	
	public void setTargetProxyBean(MethodInterceptor targetProxyBean) {
		this.targetProxyBean = targetProxyBean;
	}

	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		// 调用代理类
		Object result = targetProxyBean.invoke(methodInvocation);
		
		WireFormat wf = new ObjectStreamWireFormatFactory().createWireFormat();
		// A byte[] is returned as is only when unmarshalling throws; otherwise the caller receives
		// the decoded object.
		if(result instanceof byte[]){
			try {
				return wf.unmarshal(new ByteSequence((byte[])result));
			} catch (Exception e) {
				// ignore
				return result;
			}			
		}
		return result;
	}

	public void afterPropertiesSet() {
		// 开启事务支持
		if (transactionSupport) {
			ProxyFactory pf = new ProxyFactory(getServiceInterface(), this);
			pf.addInterface(TransactionManager.class);
			serviceProxy = pf.getProxy(getClassLoader());
		} else {
			serviceProxy = new ProxyFactory(getServiceInterface(), this).getProxy(getClassLoader());
		}
	}

	public Object getObject() {
		return serviceProxy;
	}

	public Class getObjectType() {
		return getServiceInterface();
	}

	public boolean isSingleton() {
		return true;
	}

    public void setBeanClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

	
	
}
