package com.baidu.rigel.service.log;

/**
 * 
 * 日志配置参数加载类接口
 * 
 */
public interface LogProsLoader {

	/**
	 * 
	 * 返回logger获取属性
	 * 
	 * @param key
	 *            属性键
	 * @return
	 */
	public String getProperty(String key);

	/**
	 * 
	 * 返回logger获取属性
	 * 
	 * @param key
	 *            属性键
	 * @param defaultValue
	 *            默认值
	 * @return
	 */
	public String getProperty(String key, String defaultValue);

}
