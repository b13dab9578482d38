/*
 * Placeholder tokens that LogFormatorImpl replaces literally in a template. LogAdvice supplies
 * CNAME, IP, MNAME, SPEND, UID and PARAMS, and RigelLogImpl supplies BUSI_INFO; neither supplies
 * UUID.
 */
package com.baidu.rigel.common.log.impl;

/**
 * 日志相关的关键字
 */
public final class LogKeyConstant {
    
    private LogKeyConstant(){}
    
    /** 用户ID */
    public final static String UID = "%UID";
    /** 用户IP */
    public final static String IP = "%IP";
    /** 类名称 */
    public final static String CNAME = "%CNAME";
    /** 方法名称 */
    public final static String MNAME = "%MNAME";
    /** 方法耗时 */
    public final static String SPEND = "%SPEND";
    /** 方法参数 */
    public final static String PARAMS = "%PARAMS";
    /** 业务信息 */
    public final static String BUSI_INFO = "%BUSI_INFO";
    /** UUID */
    public final static String UUID = "%UUID";
}
