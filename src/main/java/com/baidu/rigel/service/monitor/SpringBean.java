/*
 * Holds a bean being configured: the instance, its name, the class loader for resolving class
 * names, and its configured property values by name. SpringBeanDefinationMonitor builds one per
 * matching bean and hands that same object to every matching monitor. properties is null when the
 * container supplied no value array.
 */
package com.baidu.rigel.service.monitor;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SpringBean implements Serializable {

    private static final long serialVersionUID = 2847157379818614342L;
    private Object bean;
    private String beanName;
    private ClassLoader cl;

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("bean", bean).append("beanName", beanName)
                .append("properties", properties).toString();
    }

    private Map<String, Object> properties;

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Object getBean() {
        return bean;
    }

    public String getBeanName() {
        return beanName;
    }

    public ClassLoader getCl() {
        return cl;
    }

    public SpringBean(Object bean, String beanName, ClassLoader cl, Map<String, Object> properties) {
        this.bean = bean;
        this.beanName = beanName;
        this.cl = cl;
        this.properties = properties;
    }

}
