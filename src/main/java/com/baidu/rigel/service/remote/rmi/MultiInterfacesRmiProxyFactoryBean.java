/*
 * Builds a client proxy that implements the configured service interface plus extra interfaces
 * given as class-name strings, with this bean as the interceptor so each call is forwarded to the
 * remote service. setExtraInterfaces turns the names into checked Class objects,
 * afterPropertiesSet assembles the proxy from them, and getObject hands it out. The names must
 * therefore be set before afterPropertiesSet, and getObject returns null until that has run.
 */
package com.baidu.rigel.service.remote.rmi;

import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.framework.ProxyFactory;

/**
 * 
 * 支持多个服务接口的FactoryBean，serviceInterface之外的接口通过extraInterfaces属性来指定
 */
public class MultiInterfacesRmiProxyFactoryBean extends MonitoringRmiProxyFactoryBean {

    private Object                   serviceProxy;
    private List<Class>              extraServiceInterfaces;
    private List<String>             extraInterfaces;

    public List<String> getExtraInterfaces() {
        return extraInterfaces;
    }

    @Override
    public void afterPropertiesSet() {
        // 不将此bean自身作为目标对象, 表示不代理此bean自己的方法, 而是把方法调用转发到远程服务上去.
        ProxyFactory pf = new ProxyFactory(getServiceInterface(), this);
        // 支持事务 ，增加暴露服务的接口
        if (extraInterfaces != null && extraServiceInterfaces != null) {
            // An empty name list leaves extraServiceInterfaces null, so only the service interface
            // is exposed.
            for (Class extraInteface : extraServiceInterfaces) {
                pf.addInterface(extraInteface);
            }
        }
        serviceProxy = pf.getProxy(getBeanClassLoader());
    }

    @Override
    public Object getObject() {
        return serviceProxy;
    }

    public List<Class> getExtraServiceInterfaces() {
        return extraServiceInterfaces;
    }

    /**
     * 设置额外的服务接口类名，每个类名都必须是接口
     * 
     * @param extraInterfaces
     */
    public void setExtraInterfaces(List<String> extraInterfaces) {
        this.extraInterfaces = extraInterfaces;
        if (extraInterfaces != null && !extraInterfaces.isEmpty()) {
            extraServiceInterfaces = new ArrayList<Class>(extraInterfaces.size());
            try {
                for (String extraInterface : extraInterfaces) {
                    // Loaded with Class.forName; a missing class or a non-interface aborts with
                    // IllegalArgumentException, and by then extraInterfaces already holds the raw
                    // list.
                    Class interfaze = Class.forName(extraInterface);
                    if (!interfaze.isInterface()) {
                        throw new IllegalArgumentException("'extraServiceInterfaces' must be interface");
                    }
                    extraServiceInterfaces.add(interfaze);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

}
