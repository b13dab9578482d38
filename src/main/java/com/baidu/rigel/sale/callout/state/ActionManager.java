/*
 * Finds configured actions by ID or by matching states, and runs one by ID through its handler.
 */
package com.baidu.rigel.sale.callout.state;

import java.util.List;

public interface ActionManager {

	public ActionContext getActionContext();

	public ActionHandlerManager getActionHandlerManager();

	public Action getAction(int id);

	public Action getAction(List<State> state);

	public void executeAction(int id);

}
