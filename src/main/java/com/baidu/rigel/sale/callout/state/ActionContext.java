/*
 * Supplies the configured actions and a display name for that set.
 */
package com.baidu.rigel.sale.callout.state;

import java.util.List;

public interface ActionContext {
	public List<Action> getActions();
	public String getActionContextName();

}
