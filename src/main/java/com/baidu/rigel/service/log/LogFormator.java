package com.baidu.rigel.service.log;

import java.util.Map;

/**
 *
 * 日志构造器接口
 * 
 */
public  interface LogFormator{
	
	/**
	 * 
	 * LogInfo format  
	 * 
	 * @param logInfo
	 * @return
	 */
	public String format(Map<String,Object> logInfo);
	
	/**
	 * 
	 * 设置logLevel
	 * 
	 * @param logLevel
	 */
	public void setLogLevel(String logLevel);
	
	/**
	 * 
	 * 设置logType
	 * 
	 * @param logType
	 */
	public void setLogType(String logType);
}
