/*
 * Auto-proxy creator that chooses interceptors by bean class name: the inherited creator reads the
 * mapping from getInterceptorsMapping and asks isMatch, which tests a mapped pattern against the
 * class name. The generic interceptor-name setter is blocked, and the mapping must be set and
 * non-empty before use.
 */
package com.baidu.rigel.logclient.sdk.aop;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.aop.TargetSource;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;
import org.springframework.util.PatternMatchUtils;

public class MutliBeanClassAutoProxyCreator extends MultiBeansAutoProxyCreator implements
        InitializingBean {

    private static final long serialVersionUID = 6665573501366406907L;

    private Map<String, String> beanClassesMapping;

    @Override
    protected Map<String, String> getInterceptorsMapping() {
        return beanClassesMapping;
    }

    @Override
    protected boolean isMatch(Class beanClass, String beanName, String mappedName) {
        // Spring's simple pattern syntax applies, so a mapped name of com.foo.*Service matches
        // class com.foo.UserService but not com.foo.UserDao.
        return PatternMatchUtils.simpleMatch(mappedName, beanClass.getName());
    }

    public void setBeanClassesMapping(Map<String, String> beanClassesMapping) {
        this.beanClassesMapping = beanClassesMapping;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Calls the superclass setter because this class's own override always throws; the empty
        // array clears the generic interceptor list.
        super.setInterceptorNames(new String[0]);
        // Fails startup with IllegalArgumentException when the mapping is null or empty.
        Assert.notEmpty(beanClassesMapping, "property 'beanClassesMapping' is empty");
    }

    @Override
    public void setInterceptorNames(String[] interceptorNames) {
        throw new UnsupportedOperationException(
                "please use beanClassesMapping to specified interceptors");
    }

    @Override
    protected Object[] getAdvicesAndAdvisorsForBean(Class beanClass, String beanName,
            TargetSource targetSource) throws BeansException {
        Object[] result = super.getAdvicesAndAdvisorsForBean(beanClass, beanName, targetSource);
        // Logs only beans that actually receive advice; a null or empty result passes through
        // without a log line.
        if (!ArrayUtils.isEmpty(result)) {
            logger.info("Bean name '" + beanName + "' of Class '" + beanClass.getName()
                    + "' is intercepted by " + Arrays.toString(result));
        }
        return result;
    }

}
