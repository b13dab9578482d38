/*
 * RmiProxyFactoryBean whose getObject returns the factory itself rather than the proxy it builds,
 * and whose reported object type is RmiProxyFactoryBean.
 */
package com.baidu.rigel.service.remote.rmi.general;

import org.springframework.remoting.rmi.RmiProxyFactoryBean;

public class GenericRmiClientBean extends RmiProxyFactoryBean {

    // 返回工厂本身而不是创建的代理
    public Object getObject() {
        return this;
    }

    public Class getObjectType() {
        return RmiProxyFactoryBean.class;
    }
}
