/*
 * Holds one action's ID, name, code and target states as plain mutable values. BaseActionContext
 * fills them through the setters while it parses the configuration, and callers read them through
 * the Action interface.
 */
package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.State;

import java.util.List;

public class BaseAction implements Action {

	private int actionId;

	private String actionName;

	private String actionCode;

	private List<State> stateList;

	public String getActionCode() {
		return actionCode;
	}

	public int getActionId() {
		return actionId;
	}

	public String getActionName() {
		return actionName;
	}

	public List<State> getState() {
		// Returns the stored list itself, so changes a caller makes show up in this action.
		return stateList;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public void setStateList(List<State> stateList) {
		this.stateList = stateList;
	}

}
