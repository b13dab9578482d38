/*
 * Class-level runtime annotation that marks a bean for RMI export. Its @Component meta-annotation
 * lets Spring's component scanning register the class as a bean.
 * GenericProxyRemoteInvocationExecutor also accepts beans with this annotation when filtering by
 * annotation.
 */
package com.baidu.rigel.service.remote.rmi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Component
public @interface RmiService {
    /**
     * 服务名称
     */
    String serviceName();

    Class serviceInterface();
    
    /**
     * Held as a String; the default, 1099, is the standard RMI registry port.
     */
    String port() default "1099";
    
    /**
     * 远程服务绑定地址，缺省绑定到本机。
     */
    String host() default "";

    String authenticator() default "";

    String transactionManagerBeanName() default "";

    boolean registerTraceInterceptor() default true;

    /**
     * Empty by default, so no extra interceptor bean names are given unless listed.
     */
    String[] interceptorBeanNames() default {};

    long transactionTimeOut() default 300*1000; //5分钟
}
