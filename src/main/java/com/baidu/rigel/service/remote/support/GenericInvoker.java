/*
 * Runs one reflective call on a remote service, described by a GenericMethodDefination, inside an
 * optional transaction. invoke builds a fresh proxy for the service interface through
 * GenericProxyFactoryBean around the configured interceptor. It then calls beginTransaction, the
 * target method and commit in that order, or rollback on any exception before rethrowing it. The
 * transaction calls go to that same proxy through its TransactionManager methods, which exist only
 * when transactionSupport adds that interface. Both the definition and the interceptor must be set
 * before invoke.
 */
package com.baidu.rigel.service.remote.support;

import com.baidu.rigel.service.remote.support.transaction.TransactionManager;

import java.lang.reflect.InvocationTargetException;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.util.MethodInvoker;

public class GenericInvoker {

	private static final Logger LOGGER = Logger
			.getLogger(GenericInvoker.class);

	private GenericMethodDefination methodDefination;

	/**
	 * Interceptor that every proxy call is handed to; getRmiProxyFactoryBean returns this same
	 * field.
	 */
	private MethodInterceptor targetProxyBean;

	public MethodInterceptor getRmiProxyFactoryBean() {
		return targetProxyBean;
	}

	public void setTargetProxyBean(MethodInterceptor targetProxyBean) {
		this.targetProxyBean = targetProxyBean;
	}

	public GenericMethodDefination getMethodDefination() {
		return methodDefination;
	}

	public void setMethodDefination(GenericMethodDefination methodDefination) {
		this.methodDefination = methodDefination;
	}


	public Object invoke() throws Exception {
		Assert.notNull(methodDefination, "Property 'methodDefination' must be set");
		// A new proxy is built on every invoke; nothing is cached between calls.
		Object target = getTargetObject(methodDefination);
		// Begin runs outside the try, so a failing begin throws without any rollback.
		beginTransaction(target);
		try {
			Object result = doInvoke(target, methodDefination
					.getServiceInterface(), methodDefination.getTargetMethod(),
					methodDefination.getArguments());
			commit(target);
			return result;
		} catch (Exception e) {
			// The definition's transactionSupport flag decides whether rollback sends anything;
			// the original exception is rethrown afterwards.
			rollback(target);
			throw e;
		}

	}

	protected Object getTargetObject(GenericMethodDefination methodDefination) {
		Assert.notNull(targetProxyBean, "Property 'rmiProxyFactoryBean' must be set");		
		GenericProxyFactoryBean proxyFactoryBean = new GenericProxyFactoryBean();
		proxyFactoryBean.setServiceInterface(methodDefination.getServiceInterface());
		proxyFactoryBean.setTargetProxyBean(targetProxyBean);
		// Decides whether the proxy also implements TransactionManager, which beginTransaction,
		// commit and rollback rely on.
		proxyFactoryBean.setTransactionSupport(methodDefination.isTransactionSupport());
		proxyFactoryBean.setBeanClassLoader(this.getClass().getClassLoader());
		// Builds the proxy now; getObject returns nothing usable before this call.
		proxyFactoryBean.afterPropertiesSet();
		
		// 获取rmi接口代理对象
		Object target = proxyFactoryBean.getObject();
				
		return target;
	}

	/**
	 * 事务开启；
	 * @param target
	 * @throws ClassNotFoundException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	private void beginTransaction(Object target) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// The interface's simple name, such as UserService for a.b.UserService, is the only
		// argument passed to beginTransaction, commit and rollback.
		String clazzName = methodDefination.getServiceInterface().getSimpleName();
		if (methodDefination.isTransactionSupport()) {	
			doInvoke(target, TransactionManager.class, "beginTransaction", new Object[]{clazzName});
		}		
	}
	
	/**
	 * 事务提交；
	 * @param target
	 * @throws ClassNotFoundException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	private void commit(Object target) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		String clazzName = methodDefination.getServiceInterface().getSimpleName();
		if (methodDefination.isTransactionSupport()) {	
			doInvoke(target, TransactionManager.class, "commit", new Object[]{clazzName});
		}
	}
	
	/**
	 * 事务回滚
	 * @param target
	 * @throws ClassNotFoundException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	private void rollback(Object target) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		String clazzName = methodDefination.getServiceInterface().getSimpleName();
		if (methodDefination.isTransactionSupport()) {	
			doInvoke(target, TransactionManager.class, "rollback", new Object[]{clazzName});
		}
	}
	
	/**
	 * 执行实际的方法；
	 * 
	 * @param target
	 * @param clazz
	 * @param methodName
	 * @param args
	 * @return
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	protected Object doInvoke(Object target, Class clazz, String methodName,
			Object[] args) throws ClassNotFoundException, NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		// setTargetClass overrides the class taken from the target object, so the method is
		// resolved on clazz rather than the proxy's runtime class; prepare throws
		// NoSuchMethodException when no method matches the name and arguments.
		MethodInvoker methodInvoker = new MethodInvoker();
		methodInvoker.setTargetObject(target);
		methodInvoker.setTargetClass(clazz);
		methodInvoker.setTargetMethod(methodName);
		methodInvoker.setArguments(args);		
		methodInvoker.prepare();
		LOGGER.info("Invoking: " + methodInvoker.getPreparedMethod().toGenericString());
		// Exceptions thrown by the called method arrive wrapped in InvocationTargetException.
		return methodInvoker.invoke();
	}

}
