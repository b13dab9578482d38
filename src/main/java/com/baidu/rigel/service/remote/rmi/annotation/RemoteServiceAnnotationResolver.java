/*
 * Reads RmiService and RmiProxy annotations from Spring beans. A class marked with RmiService is
 * exported once through an RmiServiceExporter. A field or method marked with RmiProxy is given an
 * RMI client proxy, which is returned in place of the bean. getTypeAnnotation and
 * getMethodFieldAnnotation tell the parser which annotation goes to annotationAtType and which
 * goes to annotationAtField and annotationAtMethod. Exporters, exported beans and proxies are kept
 * in static collections shared by every resolver instance. destroy shuts down the exporters and
 * empties the proxy map.
 */
package com.baidu.rigel.service.remote.rmi.annotation;

import com.baidu.rigel.service.remote.rmi.RemoteServiceCreator;
import com.baidu.rigel.service.remote.support.transaction.XASslRemoteInvocationExecutor;
import com.baidu.rigel.service.spring.factory.AbstractAnnotationParserCallback;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.remoting.rmi.RmiServiceExporter;

public class RemoteServiceAnnotationResolver extends
        AbstractAnnotationParserCallback {
    
    private static final Logger LOGGER = Logger.getLogger(RemoteServiceAnnotationResolver.class);



    /**
     * Static, so every resolver instance shares it; the Vector makes each add synchronized, and
     * destroy walks it to shut down each exporter.
     */
    private static final Vector<RmiServiceExporter> exporters = 
                        new Vector<RmiServiceExporter>();

    /**
     * Beans already exported. contains uses equals, so a bean equal to one already recorded is
     * never exported a second time.
     */
    private static final Vector<Object> serverBeans = new Vector<Object>();

    /**
     * Proxies keyed by their resolved service URL; a later proxy with the same URL replaces the
     * earlier entry.
     */
    private static final Map<String, Object> proxyBeans = Collections
            .synchronizedMap(new HashMap<String, Object>());
    
    /**
     * 释放所有资源。
     * 
     * @throws Exception
     */
    
    public void destroy() throws Exception {
        // Each exporter is destroyed first and then its invocation executor, which is cast to
        // XASslRemoteInvocationExecutor. Any exception, including a failed cast, is swallowed so
        // the remaining exporters are still shut down.
        for (RmiServiceExporter export : exporters) {
            try {
                export.destroy();
                ((XASslRemoteInvocationExecutor) export.getRemoteInvocationExecutor()).destroy();
            } catch (Exception e) {
            }
        }
        try {
            proxyBeans.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 注解发布对应的服务，仅对RmiService注解的对象进行发布。
     * 
     * @param annotation
     *            处理的注解
     * @param bean
     *            receiver对象
     * @param beanName
     *            注解对象的对象名
     */
    
    public Object annotationAtType(Annotation annotation, Object bean,
            String beanName, ConfigurableListableBeanFactory beanFactory)
            throws BeansException {
        // Only RmiService leads to an export; any other annotation passes the bean through
        // unchanged.
        if (annotation instanceof RmiService) {
            if (!serverBeans.contains(bean)) {
                try {
                    RmiServiceExporter exporter = RemoteServiceCreator
                            .createRmiServiceExporter(
                                    (RmiService) annotation, bean, beanName,
                                    beanFactory, this);
                    // The exporter and the bean are recorded only after creation succeeds, so a
                    // bean whose export failed is not marked as exported.
                    exporters.add(exporter);
                    serverBeans.add(bean);
                    LOGGER.info("Annotation 'RmiService' for target '" + beanName
                            + "' created");
                } catch (Exception e) {
                    // Any creation failure, checked or not, is rethrown as an unchecked
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        // Exporting does not wrap the bean, so the same instance is returned.
        return bean;
    }

    /**
     * 处理rmi proxy字段。
     */
    
    public Object annotationAtField(Annotation annotation, Object bean,
            String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Unlike annotationAtType, this returns the proxy rather than the bean when the annotation
        // matches.
        if (annotation instanceof RmiProxy) {
            Object proxy = createRmiProxy(annotation, bean, beanName, beanFactory);
            LOGGER.info("Annotation 'RmiProxy' on field for target '"
                    + beanName + "' created");
            return proxy;
        }
        return bean;
    }

    /**
     * 创建rmi调用proxy。
     */
    private Object createRmiProxy(Annotation annotation, Object bean,
            String beanName, ConfigurableListableBeanFactory beanFactory) {
        // The placeholder is resolved only for the map key; the creator receives the annotation
        // with its raw URL.
        String serviceUrl = parsePlaceholder(((RmiProxy) annotation).serviceUrl());
        Object proxy = null;
        // The creator returns a factory, and getObject takes the proxy it built.
        proxy = RemoteServiceCreator.createRmiProxy(
                (RmiProxy) annotation, bean, beanName, beanFactory, this)
                .getObject();
        proxyBeans.put(serviceUrl, proxy);
        return proxy;
    }

    /**
     * 处理rmi proxy注解。
     */
    
    public Object annotationAtMethod(Annotation annotation, Object bean,
            String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
        if (annotation instanceof RmiProxy) {
            Object proxy = createRmiProxy(annotation, bean, beanName, beanFactory);
            LOGGER.info("Annotation 'RmiProxy' on method for target '"
                    + beanName + "' created");
            return proxy;
        }
        return bean;
    }

    /**
     * 要处理的类级别注解类型。
     * 
     * @return 注解类型
     */
    
    public Class<? extends Annotation> getTypeAnnotation() {
        return RmiService.class;
    }

    /**
     * 要处理的字段和方法级注解类型。
     * 
     * @return 注解类型
     */
    
    public Class<? extends Annotation> getMethodFieldAnnotation() {
        return RmiProxy.class;
    }

    /**
     * 当Spring加载完成后要执行的操作。
     * 
     * @param annotation
     *            要处理的注解
     * @param bean
     *            要处理的对象
     * @param beanName
     *            要处理的对象Name
     * @param beanFactory
     *            beanFactory
     * 
     * @throws BeansException
     *             Bean错误
     */
    
    public void annotationAtTypeAfterStarted(Annotation annotation,
            Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    /**
     * Returns the live static Vector, not a copy, so callers see and can change the shared state.
     */
    public static final Vector<RmiServiceExporter> getExporters() {
        return exporters;
    }

    /**
     * Returns the live synchronized map, not a copy.
     */
    public static final Map<String, Object> getProxybeans() {
        return proxyBeans;
    }
}
