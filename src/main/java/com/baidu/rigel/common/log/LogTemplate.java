package com.baidu.rigel.common.log;

/**
 * 获取对应的日志格式
 */
public interface LogTemplate {
    
    /**
     * 获取对应的日志格式
     * 
     * @param level
     *           日志级别
     * @param type
     *           日志类型
     * @return
     *          日志输出格式定义
     */
    public String getTemplateInfo(String level, String type);

}
