/*
 * Looks up the handler that should process a given action.
 */
package com.baidu.rigel.sale.callout.state;

public interface ActionHandlerManager {
	public ActionHandler getActionHandler(Action action);
}
