/*
 * Acts as its own Map.Entry: the key is posid and the value is the object itself. setValue always
 * throws UnsupportedOperationException, so entries are read-only.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 岗位的路径, keyed by posid
 */
public class PositionPath implements Serializable, Map.Entry<Long, PositionPath> {

	private Long posid;

	@Override
	public Long getKey() {
		return posid;
	}
	@Override
	public PositionPath getValue() {
		return this;
	}
	@Override
	public PositionPath setValue(PositionPath value) {
		throw new UnsupportedOperationException();
	}
}
