package com.baidu.rigel.service.spring.factory;

import org.springframework.aop.framework.autoproxy.BeanNameAutoProxyCreator;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.util.StringUtils;

/**
 * BeanNameAutoProxyCreator that keys its proxies by bean name. Spring 3.2 keys them by the bean's
 * class, so when a second auto-proxy creator (the log client's) has already wrapped a bean of a
 * circular reference, this one wraps it twice and the context refuses the raw reference.
 */
public class BeanNameKeyedAutoProxyCreator extends BeanNameAutoProxyCreator {

    private static final long serialVersionUID = 1L;

    @Override
    protected Object getCacheKey(Class<?> beanClass, String beanName) {
        return cacheKey(beanClass, beanName);
    }

    /** The key both of the program's auto-proxy creators use. */
    public static Object cacheKey(Class<?> beanClass, String beanName) {
        if (!StringUtils.hasLength(beanName)) {
            return beanClass;
        }
        return FactoryBean.class.isAssignableFrom(beanClass) ? BeanFactory.FACTORY_BEAN_PREFIX + beanName : beanName;
    }
}
