package com.baidu.rigel.service.remote.support;

import lombok.Getter;
import lombok.Setter;

/**
 * One remote method call as GenericInvoker makes it: interface, method name, arguments, and
 * whether it runs in a remote transaction.
 */
@Getter
@Setter
public class GenericMethodDefination {

    private Class serviceInterface;

    private String targetMethod;

    private Object[] arguments;

    private boolean transactionSupport;
}
