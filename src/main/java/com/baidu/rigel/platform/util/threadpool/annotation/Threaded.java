package com.baidu.rigel.platform.util.threadpool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Marks a method to run in a pool. Sizes and keep-alive apply only when a named pool is first
 * created. A maximumPoolSize above the processor's limit, default 12, makes bean creation fail.
 */
@Target(value = {ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Threaded {

    /**
     * use the thread pool identify by poolName
     * 
     * @return
     */
    public String poolName() default "";

    /**
     * the timeout value
     * 
     * @return
     */
    public long timeout() default 0L;

    /**
     * the timeout unt
     * 
     * @return
     */
    public TimeUnit timeUnt() default TimeUnit.SECONDS;

    /**
     * the core size of thread pool
     * 
     * @return
     */
    public int corePoolSize() default 12;

    /**
     * the maximum size of thread pool
     * 
     * @return
     */
    public int maximumPoolSize() default 12;

    /**
     * the keep alive time invalidate threads
     * 
     * @return
     */
    public int keepAliveTime() default 60;

}
