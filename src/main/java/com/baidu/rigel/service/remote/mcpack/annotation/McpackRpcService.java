/*
 * Marks a class as a Spring component to be exported as an RPC service. After startup the resolver
 * registers one exporter bean definition for it, named after the bean with the _RpcBean suffix,
 * once per bean name.
 */
package com.baidu.rigel.service.remote.mcpack.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Component
public @interface McpackRpcService {
	Class serviceInterface();

	/**
	 * transactionManagerBeanName
	 *
	 * @return
	 */
	String transactionManagerBeanName() default "";

	/**
	 * set transaction Time Out Value
	 * unit: milliseconds
	 *
	 * @return
	 */
	long transactionTimeOut() default 5 * 60 * 1000l;
    
    String authenticator() default "";
}
