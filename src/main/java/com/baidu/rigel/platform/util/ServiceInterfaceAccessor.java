/*
 * Holds a service interface type for subclasses; the setter accepts only interfaces.
 */
package com.baidu.rigel.platform.util;

public abstract class ServiceInterfaceAccessor {

    private Class serviceInterface;

    public Class getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(Class serviceInterface) {
        // Null passes this check, so the type can be cleared.
        if (serviceInterface != null && !serviceInterface.isInterface()) {
            throw new IllegalArgumentException("'serviceInterface' must be an interface");
        }
        this.serviceInterface = serviceInterface;
    }
}
