/*
 * Serializable pair of a user's default Position and a list of other positions; nothing here stops
 * defaultpos from also appearing in others.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的岗位信息
 *
 */
@SuppressWarnings("serial")
public class UserPos implements Serializable{

	private Position defaultpos;
	private List<Position> others;
	
	public Position getDefaultpos() {
		return defaultpos;
	}
	public List<Position> getOthers() {
		return others;
	}
	public void setDefaultpos(Position defaultpos) {
		this.defaultpos = defaultpos;
	}
	public void setOthers(List<Position> others) {
		this.others = others;
	}
	
	
}
