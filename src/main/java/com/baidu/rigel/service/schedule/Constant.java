/*
 * Names shared by the invokers: the failed-script directory and the interceptor bean id.
 */
package com.baidu.rigel.service.schedule;

/**
 * 常量类
 * 
 */
public interface Constant {
    String FAILED_LOGS_DIR = "failed-log";

    String INVOKE_BEAN = "remoteClientBeanLb";
}
