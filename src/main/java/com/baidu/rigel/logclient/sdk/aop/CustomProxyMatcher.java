/*
 * Contract that picks proxy objects for a bean from its class, name and factory.
 */
package com.baidu.rigel.logclient.sdk.aop;

import org.springframework.beans.factory.BeanFactory;

public interface CustomProxyMatcher {
    Object[] proxy(Class beanClass, String beanName, BeanFactory beanFactory);
}
