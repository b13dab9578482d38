package com.baidu.rigel.service.remote.mcpack.annotation;

import com.baidu.rigel.service.remote.mcpack.McpackRpcServiceCreator;
import com.baidu.rigel.service.spring.factory.AbstractAnnotationParserCallback;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * Turns McpackRpcProxy on fields and methods into client proxies, and McpackRpcService on types
 * into exporter bean definitions. Both registries are static, so every resolver instance in the
 * JVM shares them.
 */
public class McpackRpcServiceAnnotationResolver extends AbstractAnnotationParserCallback {

	/**
	 * bean name suffix
	 */
	private static final String RPC_BEAN_NAME_SUFFIX = "_RpcBean";

	/**
	 * LOGGER
	 */
	private static final Logger LOGGER = Logger
			.getLogger(McpackRpcServiceAnnotationResolver.class);

	/**
	 * {@link #serverBeans} serverBeans
	 */
	private static final Map<String, Object> serverBeans = Collections
			.synchronizedMap(new HashMap<String, Object>());

	/**
	 * {@link #proxyBeans} proxyBeans
	 */
	private static final Map<String, Object> proxyBeans = Collections
			.synchronizedMap(new HashMap<String, Object>());

	/**
	 * @param anno
	 * @param bean
	 * @param beanName
	 * @param propertyValues
	 * @param beanFactory
	 * @return
	 * @throws BeansException
	 */
	public Object annotationAtField(Annotation anno, Object bean,
			String beanName, PropertyValues propertyValues,
			ConfigurableListableBeanFactory beanFactory) throws BeansException {
		if (anno instanceof McpackRpcProxy) {
			// The returned proxy is what gets injected in place of the field or method target.
			Object o = createMcpackRpcProxy(anno, bean, beanName, beanFactory);
			LOGGER.info("Annotation 'McpackRpcProxy' on field for target '"
					+ beanName + "' created");
			return o;
		}
		// Any other annotation leaves the bean untouched.
		return bean;
	}

	/**
	 * @param anno
	 * @param bean
	 * @param beanName
	 * @param propertyValues
	 * @param beanFactory
	 * @return
	 * @throws BeansException
	 */
	public Object annotationAtMethod(Annotation anno, Object bean,
			String beanName, PropertyValues propertyValues,
			ConfigurableListableBeanFactory beanFactory) throws BeansException {
		if (anno instanceof McpackRpcProxy) {
			Object o = createMcpackRpcProxy(anno, bean, beanName, beanFactory);
			LOGGER.info("Annotation 'McpackRpcProxy' on method for target '"
					+ beanName + "' created");
			return o;
		}
		return bean;
	}

	/**
	 * @param anno
	 * @param bean
	 * @param beanName
	 * @param beanFactory
	 */
	private Object createMcpackRpcProxy(Annotation anno, Object bean,
			String beanName, ConfigurableListableBeanFactory beanFactory) {
		McpackRpcProxy proxyAnnotation = (McpackRpcProxy) anno;
		// The resolved URL, not the raw annotation text, is the registry key. A second proxy for
		// the same URL overwrites the earlier entry.
		String serviceUrl = parsePlaceholder(proxyAnnotation.serviceUrl());
		Object o = null;
		o = McpackRpcServiceCreator.createMcpackRpcProxy(proxyAnnotation,
				bean, beanName, beanFactory, this).getObject();
		proxyBeans.put(serviceUrl, o);
		return o;
	}

	/**
	 * @param anno
	 * @param bean
	 * @param beanName
	 * @param beanFactory
	 * @return
	 * @throws BeansException
	 */
	public Object annotationAtType(Annotation anno, Object bean,
			String beanName, ConfigurableListableBeanFactory beanFactory)
			throws BeansException {
		// Type annotations do nothing at this stage; exporters are only registered in
		// annotationAtTypeAfterStarted.
		return bean;
	}

	/**
	 * annotation At Type After Started
	 *
	 * @param anno
	 * @param bean
	 * @param beanName
	 * @param beanFactory
	 * @throws BeansException
	 */
	public void annotationAtTypeAfterStarted(Annotation anno, Object bean,
			String beanName, ConfigurableListableBeanFactory beanFactory)
			throws BeansException {
		if (anno instanceof McpackRpcService) {
			// register the exporter only once per bean name
			if (!serverBeans.containsKey(beanName)) {
				BeanDefinition beanDefinition = null;
				try {
					beanDefinition = McpackRpcServiceCreator
							.createMcpackRpcServiceExporterBD(
									(McpackRpcService) anno, bean, beanName,
									beanFactory, this).getBeanDefinition();
					// For a bean named "userService" the exporter is registered as
					// "userService_RpcBean".
					String rpcBeanName = beanName + RPC_BEAN_NAME_SUFFIX;
					((DefaultListableBeanFactory) beanFactory)
							.registerBeanDefinition(rpcBeanName, beanDefinition);
					// Recorded only after registration succeeds, so a failed attempt leaves the
					// bean name free to be tried again.
					serverBeans.put(beanName, beanDefinition);

					LOGGER.info("Annotation 'McpackRpcService' on type for target '"
							+ beanName + "' created");
				} catch (Exception e) {
					// Every failure surfaces as IllegalArgumentException with the original as
					// cause. This includes a factory that is not a DefaultListableBeanFactory and
					// a rejected duplicate definition.
					LOGGER.error(e.getMessage(), e);
					throw new IllegalArgumentException(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * destroy
	 *
	 * @throws Exception
	 */
	public void destroy() throws Exception {
		if (serverBeans != null) {
			try {
				// The exporters' executors stop their expiry cleaners. Clearing the static maps
				// affects all resolver instances; afterwards the same bean names can be exported again.
				for (Object definition : serverBeans.values()) {
					((DisposableBean) ((BeanDefinition) definition).getPropertyValues()
							.getPropertyValue("remoteInvocationExecutor").getValue()).destroy();
				}
				serverBeans.clear();
			} catch (Exception e) {
			}
		}
		if (proxyBeans != null) {
			try {
				proxyBeans.clear();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only this annotation is looked for on fields and methods.
	 */
	public Class<? extends Annotation> getMethodFieldAnnotation() {
		return McpackRpcProxy.class;
	}

	/**
	 * Only this annotation is looked for on types.
	 */
	public Class<? extends Annotation> getTypeAnnotation() {
		return McpackRpcService.class;
	}

}
