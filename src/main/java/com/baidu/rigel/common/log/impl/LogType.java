/*
 * Two log-type names; LogFormatorImpl receives the type as a plain string, not as this enum.
 */
package com.baidu.rigel.common.log.impl;

/**
 * 
 * 日志类型，目前分为AUTO和MANUAL两个，其中： AUTO日志通过AOP自动拦截输出 MANUAL日志通过RigelLog接口人工输出
 */
public enum LogType {
    AUTO,
    MANUAL
}
