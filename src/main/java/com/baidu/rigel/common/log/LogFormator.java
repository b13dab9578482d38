package com.baidu.rigel.common.log;

import java.util.Map;

/**
 * 
 * 日志格式化调整接口定义
 *
 */
public interface LogFormator {
    
    /**
     * 格式化日志输入，进行日志整合
     * 
     * @param logInfo
     * @return
     *          最终输出的日志形式
     */
    public String format(Map<String, Object> logInfo);
    
    /**
     * 日志级别设置，决定调用时输出 info级别及以上，还是debug级别及以上
     * 
     * @param logLevel
     */
    public void setLogLevel(String logLevel);
    
    /**
     * 日志类型设置
     * 
     * @param logType
     */
    public void setLogType(String logType);

}
