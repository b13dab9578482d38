/*
 * Spring post-processor that lets pluggable monitors inspect beans of chosen types while they are
 * being created. Spring hands over the property values about to be applied to each bean. At that
 * point it asks every configured monitor whether it wants the bean's class. Each monitor that does
 * receives the bean, its name, the container's class loader and a name-to-value map of those
 * properties. Every other callback passes the bean through unchanged, and the property values are
 * returned as received.
 */
package com.baidu.rigel.service.monitor;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.framework.AopInfrastructureBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.config.InstantiationAwareBeanPostProcessor;
import org.springframework.beans.factory.config.TypedStringValue;

public class SpringBeanDefinationMonitor implements InstantiationAwareBeanPostProcessor, AopInfrastructureBean,
        BeanClassLoaderAware {

    private List<BeanTypeMonitor> monitors;

    private ClassLoader cl;

    public void setMonitors(List<BeanTypeMonitor> monitors) {
        this.monitors = monitors;
    }

    /**
     * Returning true keeps property population on, which is what leads Spring to call
     * postProcessPropertyValues.
     */
    public boolean postProcessAfterInstantiation(Object bean, String beanName) throws BeansException {
        return true;
    }

    /**
     * Null lets the container instantiate the bean normally.
     */
    public Object postProcessBeforeInstantiation(Class beanClass, String beanName) throws BeansException {
        return null;
    }

    /**
     * Builds the SpringBean lazily, only when the first monitor matches, and shares that one
     * object among all matching monitors; with no monitors set nothing happens.
     */
    public PropertyValues postProcessPropertyValues(PropertyValues pvs, PropertyDescriptor[] pds, Object bean,
            String beanName) throws BeansException {
        if (monitors != null) {
            SpringBean springBean = null;
            for (BeanTypeMonitor monitor : monitors) {
                if (monitor.getClass() != null && monitor.isMonitorClass(bean.getClass())) {
                    if (springBean == null) {
                        Map<String, Object> properties = getProperties(pvs.getPropertyValues());
                        springBean = new SpringBean(bean, beanName, cl, properties);
                    }
                    monitor.beanDetected(springBean);
                }
            }
        }
        return pvs;
    }

    /**
     * String literals from the bean definition arrive wrapped in TypedStringValue and are
     * unwrapped to the raw text; other values, such as bean references, are kept as they are. A
     * repeated name keeps its last value, and a null array gives a null map.
     */
    private Map<String, Object> getProperties(PropertyValue[] pvs) {
        if (pvs == null) {
            return null;
        }
        Map<String, Object> properties = new HashMap<String, Object>(pvs.length);
        for (PropertyValue propertyValue : pvs) {
            String name = propertyValue.getName();
            Object value = propertyValue.getValue();
            if (value instanceof TypedStringValue) {
                value = ((TypedStringValue) value).getValue();
            }
            properties.put(name, value);
        }
        return properties;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    /**
     * Stored so every SpringBean carries the container's loader for monitors that resolve class
     * names.
     */
    public void setBeanClassLoader(ClassLoader classLoader) {
        this.cl = classLoader;

    }

}
