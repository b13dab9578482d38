package com.baidu.rigel.service.spring.factory;

import java.lang.annotation.Annotation;

import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Handles one type annotation and one field/method annotation for AnnotationParserBeanPostProcessor.
 */
public interface AnnotationParserCallback {

    /** The annotation looked for on bean classes. */
    Class<? extends Annotation> getTypeAnnotation();

    /** The annotation looked for on fields and setters. */
    Class<? extends Annotation> getMethodFieldAnnotation();

    /** Called after the bean's initialisation; returns the bean to use. */
    Object annotationAtType(Annotation annotation, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) throws BeansException;

    /** Called once the context has been refreshed. */
    void annotationAtTypeAfterStarted(Annotation annotation, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) throws BeansException;

    /** Returns the value to inject into the field, or the bean itself to leave it alone. */
    Object annotationAtField(Annotation annotation, Object bean, String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException;

    /** Returns the value to pass to the setter, or the bean itself to leave it alone. */
    Object annotationAtMethod(Annotation annotation, Object bean, String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException;

    void destroy() throws Exception;
}
