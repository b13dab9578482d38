/*
 * Lets SpringBeanDefinationMonitor ask which bean classes to watch, then receive each matching
 * bean's details.
 */
package com.baidu.rigel.service.monitor;

public interface BeanTypeMonitor {

    boolean isMonitorClass(Class clazz);

    void beanDetected(SpringBean firstBeanName);
}
