package com.baidu.rigel.sale.callout.state;

import java.util.List;

/**
 * 
 * <p> 记录客户的操作，以及操作的目标状态
 *
 */
public interface Action {
	/**
	 * 获取操作ID
	 * 
	 * @return 操作ID
	 */
	public int getActionId();

	/**
	 * 获取操作代码
	 * 
	 * @return 操作代码
	 */
	public String getActionCode();

	/**
	 * <p>获取操作名称</p>
	 * @return String
	 */
	public String getActionName();

	/**
	 * 获取操作对应的状态列表
	 * 
	 * @return 返回状态列表
	 */
	public List<State> getState();
}
