/*
 * Answers every handler lookup with null, whatever the action, so callers get no handler from this
 * manager.
 */
package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.ActionHandler;
import com.baidu.rigel.sale.callout.state.ActionHandlerManager;

public class DefaultActionHandlerManager implements ActionHandlerManager {

	@Override
	public ActionHandler getActionHandler(Action action) {
		return null;
	}

}
