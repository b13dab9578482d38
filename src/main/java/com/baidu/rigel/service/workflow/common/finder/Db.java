package com.baidu.rigel.service.workflow.common.finder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AnnotationViewBean中的业务bean类的属性注解
 * 用来定义这个业务bean是如何与数据库字段创建映射关系的
 */
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Db {
    /** 持久化Bean，比如WorkflowBugBO.class */
    Class<?> bo();

    /** 持久化Bean的属性名，比如"id", 默认值是使用AnnotationViewBean的属性名 */
    String prop() default "";
}
