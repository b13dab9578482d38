/*
 * Builds the action list once, at construction, from an XML document that each subclass supplies
 * through getDocument. Each action element under /stateMachineConfig/actionRoute becomes a
 * BaseAction whose states come from nested elements. getActions returns that same list on every
 * call.
 */
package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.ActionContext;
import com.baidu.rigel.sale.callout.state.State;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public abstract class BaseActionContext implements ActionContext {
	private List<Action> actions = new ArrayList<Action>();

	public abstract Document getDocument();


	/**
	 * getDocument runs here, before any subclass constructor body, so a subclass must be able to
	 * supply the document without its own fields set.
	 */
	public BaseActionContext() {
		@SuppressWarnings("unchecked")
		List<Element> list = getDocument().selectNodes(
				"/stateMachineConfig/actionRoute/action");

		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Element ele = list.get(i);
				Action action = createAction(ele);
				actions.add(action);
			}
		}
	}

	/**
	 * createAction 根据XML创建Action对象
	 * 
	 * @param ele
	 *            操作节点
	 * @return Action
	 */
	private Action createAction(Element ele) {
		BaseAction action = new BaseAction();

		if (ele != null) {
			String id = ele.attributeValue("id");
			String name = ele.attributeValue("actionName");
			String code = ele.attributeValue("actionCode");
			@SuppressWarnings("unchecked")
			List<Element> list = ele.elements();
			List<State> sl = new ArrayList<State>();
			// 状态确定
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					Element state = list.get(i);
					@SuppressWarnings("unchecked")
					List<Element> valueList = state.elements();
					if (valueList != null) {
						for (int j = 0; j < valueList.size(); j++) {
							Element value = valueList.get(j);
							// Each child of an action is a state group whose stateType applies to
							// all of its value children. For example, a group with stateType 2
							// holding a value named x with text 3 gives CustState(3, 2, x).
							int type = Integer.valueOf(state
									.attributeValue("stateType"));
							short stateValue = Short.valueOf(value.getText());
							String stateName = value.attributeValue("name");

							CustState custState = new CustState(stateValue, type,
									stateName);
							sl.add(custState);
						}
					}
				}
			}

			action.setActionCode(code);
			// A missing or non-numeric id throws NumberFormatException out of the constructor, and
			// so does non-numeric value text above.
			action.setActionId(Integer.valueOf(id));
			action.setStateList(sl);
			action.setActionName(name);
		}
		return action;

	}

	public List<Action> getActions() {
		return actions;
	}

}
