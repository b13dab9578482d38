/*
 * Spring auto-proxy creator: for each bean it walks the pattern-to-interceptors map that a
 * subclass supplies, collects the interceptor beans of every pattern the bean matches, and proxies
 * the bean with them. A bean that matches no pattern stays unproxied. The subclass provides both
 * the map and the matching rule.
 */
package com.baidu.rigel.logclient.sdk.aop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.aop.TargetSource;
import org.springframework.aop.framework.autoproxy.AbstractAutoProxyCreator;
import org.springframework.beans.BeansException;
import org.springframework.util.StringUtils;

import com.baidu.rigel.service.spring.factory.BeanNameKeyedAutoProxyCreator;

/**
 * Proxies each bean with the interceptor beans mapped to the patterns it matches; the value of a
 * mapping is a comma separated list of interceptor bean names.
 */
public abstract class MultiBeansAutoProxyCreator extends AbstractAutoProxyCreator {

    protected abstract Map<String, String> getInterceptorsMapping();

    protected abstract boolean isMatch(Class beanClass, String beanName, String mappedName);

    @Override
    protected Object getCacheKey(Class<?> beanClass, String beanName) {
        // The proxy cache key is taken from BeanNameKeyedAutoProxyCreator.cacheKey.
        return BeanNameKeyedAutoProxyCreator.cacheKey(beanClass, beanName);
    }

    @Override
    protected Object[] getAdvicesAndAdvisorsForBean(Class beanClass, String beanName,
            TargetSource targetSource) throws BeansException {
        List<Object> interceptors = new ArrayList<Object>();
        for (Map.Entry<String, String> entry : getInterceptorsMapping().entrySet()) {
            if (isMatch(beanClass, beanName, entry.getKey())) {
                // Names are trimmed, so the value "a, b" yields beans a and b; a name that has no
                // bean makes getBean throw.
                for (String name : StringUtils.commaDelimitedListToStringArray(entry.getValue())) {
                    // A bean listed under two matching patterns is added twice, and interceptors
                    // follow the map's iteration order.
                    interceptors.add(getBeanFactory().getBean(name.trim()));
                }
            }
        }
        return interceptors.isEmpty() ? DO_NOT_PROXY : interceptors.toArray();
    }
}
