package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.ActionContext;
import com.baidu.rigel.sale.callout.state.ActionHandlerManager;
import com.baidu.rigel.sale.callout.state.ActionManager;
import com.baidu.rigel.sale.callout.state.State;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultActionManager implements ActionManager {
	private static DefaultActionManager actionManager = null;
	private static Object lock = new Object();

	private ActionContext actionContext;

	private ActionHandlerManager actionHandlerManager;

	/**
	 * Lazy singleton guarded by lock. The first call builds the context, which reads and parses
	 * the configuration; the singleton is kept only once the context is built, so a call after a
	 * failed build tries again.
	 */
	public static DefaultActionManager getInstance() {
		synchronized (lock) {
			if (actionManager == null) {
				DefaultActionManager manager = new DefaultActionManager();
				manager.actionContext = new CustOptChangeActionContext();
				manager.actionHandlerManager = new DefaultActionHandlerManager();
				actionManager = manager;
			}
		}

		return actionManager;
	}

	@Override
	public void executeAction(int id) {
		Action action = getAction(id);
		// Assumes the id exists and a handler is returned; getAction yields null for an unknown
		// id.
		actionHandlerManager.getActionHandler(action).handlerAction(action);
	}

	@Override
	public Action getAction(int id) {
		// Linear scan; with duplicate ids, the first configured action wins.
		List<Action> actionList = actionContext.getActions();
		if (actionList != null) {
			int size = actionList.size();
			for (int i = 0; i < size; i++) {
				Action ac = actionList.get(i);
				int acid = ac.getActionId();
				if (acid == id) {
					return ac;
				}
			}
		}
		return null;
	}

	@Override
	public Action getAction(List<State> stateList) {
		Action action = null;
		if (stateList != null) {
			// 客户的状态
			int count = stateList.size();
			// 获取所有的操作上下文
			List<Action> list = this.getActionContext().getActions();
			if (list == null || list.isEmpty()) {
				return null;
			}
			// 遍历所有的状态上下文，和客户的状态比对，看哪个操作最匹配客户的状态
			int size = list.size();
			// 循环次数 = 获取所有的操作上下文
			for (int j = 0; j < size; j++) {
				// 获取一个操作上下文
				Action curAction = list.get(j);
				// 一个操作上下文中的状态列表
				List<State> sl = curAction.getState();
				// An action with no states is skipped, and the search goes on with the next action.
				if (sl == null || sl.isEmpty()) {
					continue;
				}
				Map<String, String> smap = new HashMap<String, String>();
				// 循环次数 = 获取操作上下文中的状态列表
				for (int k = 0; k < sl.size(); k++) {
					// 获取一个状态
					State state = sl.get(k);
					// 把状态放入smap中
					smap.put(state.getStateType() + "-" + state.getStateValue(),
							String.valueOf(state.getStateValue()));
				}

				// 与客户状态比对
				int index = 0;
				for (int i = 0; i < count; i++) {
					State oldState = stateList.get(i);
					// 如果状态匹配则index++
					String value = smap.get(oldState.getStateType() + "-"
							+ oldState.getStateValue());
					if (value != null) {
						index++;
					}
				}
				// Matches when every given state is in the action's set, and extra states on the
				// action are allowed. A later match overwrites an earlier one. An empty list
				// matches every action with states, so the last such action is returned.
				if (index == count) {
					action = curAction;
				}
			}
		}
		return action;
	}

	@Override
	public ActionContext getActionContext() {
		return actionContext;
	}

	@Override
	public ActionHandlerManager getActionHandlerManager() {
		return actionHandlerManager;
	}

}
