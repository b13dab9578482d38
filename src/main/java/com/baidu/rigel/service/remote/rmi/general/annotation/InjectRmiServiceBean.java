/*
 * Runtime-retained method annotation carrying a transactionSupport flag, true by default, and a
 * serviceInterface class that defaults to Class.class.
 */
package com.baidu.rigel.service.remote.rmi.general.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface InjectRmiServiceBean {

	boolean transactionSupport() default true;
	
	@SuppressWarnings("all")
    Class serviceInterface() default Class.class;
}
