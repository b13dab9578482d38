package com.baidu.rigel.util.service;

/**
 * 将不同系统的全局常量（各系统的全局常量永远不变）统一错在db中，在系统启动的时候初始化到Map中
 * 每一个系统都应实现这个接口
 */
public interface GlobalConstantMgr {
	/**
	 * 从数据库中读取系统的全局常量初始化系统中的Map
	 */
	public void loadGlobalConf();
}
