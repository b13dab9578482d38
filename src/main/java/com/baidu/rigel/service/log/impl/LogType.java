package com.baidu.rigel.service.log.impl;

/**
 * 日志类型,用以区分不同的log信息
 * 
 */
public enum LogType {

	/**
	 *自动生成
	 */
	AUTO,
	/**
	 * 人为指定
	 */
	MANUAL, 
}
