/*
 * Default implementation of the generic entry point whose only method rejects every call.
 */
package com.baidu.rigel.service.remote.support.service;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * 默认的{@link GenericInterface}实现类
 * 其中方法未实现,调用时抛出UnsupportedOperationException
 */
public class GenericInterfaceImpl implements GenericInterface {

    /**
     * Every invocation fails with UnsupportedOperationException, whatever the request holds.
     */
    public Object invoke(RemoteInvocation ri) {
        throw new UnsupportedOperationException();
    }

}
