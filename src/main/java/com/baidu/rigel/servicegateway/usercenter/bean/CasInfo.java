package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;

/**
 *
 * 是分布式认证的时候的票据信息
 */
public class CasInfo implements Serializable {

	/**
	 * 用户中心的id
	 */
	private long ucid;
	/**
	 * 单点认证时间
	 */
	private long time;
	/**
	 * 认证时候的cookie信息
	 */
	private String tgc;
	/**
	 * 每一次单点认证的票据
	 */
	private String st;

	/**
	 * ucid and time are primitives that read as 0 until set.
	 */
	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public long getUcid() {
		return ucid;
	}

	public long getTime() {
		return time;
	}

	public String getTgc() {
		return tgc;
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTgc(String tgc) {
		this.tgc = tgc;
	}

}
