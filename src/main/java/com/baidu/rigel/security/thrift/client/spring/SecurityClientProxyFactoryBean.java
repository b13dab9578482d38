/*
 * Spring factory bean that publishes the interceptor as a singleton SecurityService proxy. After
 * its properties are set, it runs the parent's checks and startup connection, then builds a proxy
 * that sends every SecurityService call through invoke. destroy closes the shared client.
 */
package com.baidu.rigel.security.thrift.client.spring;

import com.baidu.rigel.security.interfaces.SecurityService;

import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class SecurityClientProxyFactoryBean extends SecurityClientInterceptor
    implements FactoryBean, DisposableBean, InitializingBean {

    private Object serviceProxy;

    @Override
    public Object getObject() throws Exception {
        return serviceProxy;
    }

    @Override
    public Class getObjectType() {
        return SecurityService.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The parent runs first, so a missing host fails before any proxy is built; until then
        // getObject returns null.
        super.afterPropertiesSet();

        // The proxy implements only SecurityService and uses this bean as its interceptor.
        ProxyFactory pf = new ProxyFactory(SecurityService.class, this);
        serviceProxy =
            pf.getProxy(getBeanClassLoader());
    }

    @Override
    public void destroy() throws Exception {
        close();
    }

}
