/*
 * Runtime annotation for a field or method that should receive an RMI client proxy. serviceUrl and
 * serviceInterface must be given, and every other element has a default. The element values
 * configure the proxy built in RemoteServiceAnnotationResolver.
 */
package com.baidu.rigel.service.remote.rmi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface RmiProxy {
    String serviceUrl();
    
    Class serviceInterface();

    // Off by default, so nothing in this annotation asks for the proxy to be activated at startup.
    boolean activeOnStartUp() default false;

    boolean refreshOnConnectFailure() default true;

    // Off by default; transactionTimeOut matters only when this is set.
    boolean transactionSupport() default false;
    
    long transactionTimeOut() default 60 * 1000; //1 min
    
    String name() default "";
    /**
     * 
     * 如果设置为true，则将第一次创建的客户端存储，如果设置为false，每次调用将重新创建客户端。
     * @return 是否缓存proxy
     */
    boolean cacheStub() default true;
    /**
     * 
     * 用户名，当制定用户名后，将启用基于密码验证，同时在服务端，对应的服务需要验证密码。
     * @return 默认为空字符串， rmi服务不需要启用基于密码验证。需要则使用对应的用户名。
     */
    String username() default "";
    /**
     * 
     * rmi服务密码，只有制定了username后，才启用对应密码验证
     * @return 密码。
     */
    String password() default "";
}
