package com.baidu.rigel.service.remote.mcpack.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime on a field or setter method. The resolver replaces the target with a client
 * proxy, and the placeholder-resolved serviceUrl keys its static proxy registry.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface McpackRpcProxy {
	/**
	 * @return the "serviceUrl"
	 */
	String serviceUrl();

	/**
	 * @return the "serviceInterface"
	 */
	Class serviceInterface();

	/**
	 * Client transaction support
	 *
	 * @return
	 */
	boolean transactionSupport() default false;

	/**
	 * set transaction time out value.
	 * unit : milliseconds
	 *
	 * @return
	 */
	long transactionTimeOut() default 60 * 1000l;

	/**
	 * the name of qualifier
	 *
	 * @return
	 */
	String name() default "";
	
	String username() default "";
	
	String password() default "";
}
