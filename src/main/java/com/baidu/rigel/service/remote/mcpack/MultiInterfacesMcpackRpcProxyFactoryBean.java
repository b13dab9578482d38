/*
 * Builds one AOP proxy that implements the service interface plus any extra interfaces named by
 * class name, with this bean as the proxy's interceptor, and hands that proxy out as the factory
 * object. Extra names are resolved and checked in setExtraInterfaces, so they must be set before
 * afterPropertiesSet, which is where the proxy is built.
 */
package com.baidu.rigel.service.remote.mcpack;

import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.framework.ProxyFactory;

/**
 * mcpack rpc proxy bean support multiple interfaces.
 *
 */
public class MultiInterfacesMcpackRpcProxyFactoryBean extends
        McpackRpcProxyFactoryBean {

    /**
     * Null until afterPropertiesSet runs, so getObject returns null before that.
     */
    private Object serviceProxy;

    /**
     * The loaded Class objects for extraInterfaces, filled only when a non-empty name list is set.
     */
    private List<Class> extraServiceInterfaces;

    private List<String> extraInterfaces;

    /**
     * @return the extraInterfaces
     */
    public List<String> getExtraInterfaces() {
        return extraInterfaces;
    }

    @Override
    public void afterPropertiesSet() {
        // The proxy is built from the interface and class loader current at this moment, so later
        // changes to either need another call to take effect.
        ProxyFactory pf = new ProxyFactory(getServiceInterface(), this);
        if (extraServiceInterfaces != null) {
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

    /**
     * @return the extraServiceInterfaces
     */
    public List<Class> getExtraServiceInterfaces() {
        return extraServiceInterfaces;
    }

    /**
     * @param extraInterfaces
     *            the extraInterfaces to set
     */
    public void setExtraInterfaces(List<String> extraInterfaces) {
        this.extraInterfaces = extraInterfaces;
        if (extraInterfaces != null && !extraInterfaces.isEmpty()) {
            extraServiceInterfaces = new ArrayList<Class>(
                    extraInterfaces.size());
            try {
                for (String extraInterface : extraInterfaces) {
                    // Class.forName with one argument loads through this class's own class loader.
                    // A missing class becomes an IllegalArgumentException that wraps the
                    // ClassNotFoundException.
                    Class interfaze = Class.forName(extraInterface);
                    if (interfaze.isInterface()) {
                        extraServiceInterfaces.add(interfaze);
                    } else {
                        // The first non-interface name stops the loop, leaving the names before it
                        // already added to the list.
                        throw new IllegalArgumentException(
                                "'extraServiceInterfaces' must be interface");
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

}
