package com.baidu.rigel.service.lb.annotation;

import com.baidu.rigel.service.remote.rmi.annotation.RmiProxy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One load-balanced proxy over the RMI services of the given proxies (same interface, several
 * URLs), injected into the field or setter; see RmiProxyLBAnnotationParser.
 */
@Target( { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RmiProxyLB {
    RmiProxy[] value();
}
