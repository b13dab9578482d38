package com.baidu.rigel.common.log;

/**
 * 日志文件属性读取工具接口，根据key来获取对应的value。
 * 
 */
public interface LogProsLoader {
    /**
     * 获取指定key的属性
     * @param key
     * @return
     */
    public String getProperty(String key);

    /**
     * 获取指定key的属性，如果没找到，返回defaultValue
     * @param key
     * @param defaultValue
     * @return
     */
    public String getProperty(String key, String defaultValue);

}
