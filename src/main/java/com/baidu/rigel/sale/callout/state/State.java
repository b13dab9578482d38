package com.baidu.rigel.sale.callout.state;

/**
 * 
 * <p> 客户的状态
 *
 */
public interface State {
	/**
	 * 状态的二进制值 <p>通常状态采用二进制表示，如果状态是字符串，则可以转换成二进制进行对应表示 </p>
	 * 
	 * @return short –状态的二进制表示
	 */
	public short getStateValue();

	/**
	 * 状态类型（比如 客户优先级别、急需程度、规模、进度等）
	 * 
	 * @return 返回状态类型
	 */
	public int getStateType();

	/**
	 * 获取状态名称
	 * 
	 * @return 返回状态名称
	 */
	public String getStateName();
}
