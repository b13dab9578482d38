package com.baidu.rigel.service.log;

/**
 * 日志模板接口
 * 
 */
public  interface LogTemplate {
	
	/**
	 * 获取模板信息
	 * 
	 * @param level
	 * @param type
	 * @return
	 */
	public String getTemplateInfo(String level,String type);
	
}
