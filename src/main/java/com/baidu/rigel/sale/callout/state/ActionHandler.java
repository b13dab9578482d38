/*
 * Defines a callback that processes one action once it is chosen.
 */
package com.baidu.rigel.sale.callout.state;

/**
 * 
 * <p> 处理action
 *
 */
public interface ActionHandler {
	public void handlerAction(Action action);
}
