/*
 * Holds one state's value, type and name, set only in the constructor from configuration values.
 * DefaultActionManager matches states by the pair of type and value.
 */
package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.State;

public class CustState implements State {

	private short state;
	private int type;
	private String name;

	public CustState(short state, int type, String name) {
		super();
		this.state = state;
		this.type = type;
		this.name = name;
	}

	public String getStateName() {
		return name;
	}

	public int getStateType() {
		return type;
	}

	public short getStateValue() {
		return state;
	}

}
