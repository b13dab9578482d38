/*
 * Plain holder for a CAS check reply, with a user id, tag, app id, reserve value and a token with
 * its length, each read and written through its own accessor.
 */
package com.baidu.rigel.servicegateway.usercenter.protocol;

public class CasCheckResponse {
	
	private long ucid;
	private int tag;
	private long appid;
	private int reserve;
	private int tgclen;
	private String tgc;
	
	public long getUcid() {
		return ucid;
	}
	public int getTag() {
		return tag;
	}
	public long getAppid() {
		return appid;
	}
	public int getReserve() {
		return reserve;
	}
	public String getTgc() {
		return tgc;
	}
	
	public int getTgclen() {
		return tgclen;
	}
	public void setUcid(long ucid) {
		this.ucid = ucid;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public void setAppid(long appid) {
		this.appid = appid;
	}
	public void setReserve(int reserve) {
		this.reserve = reserve;
	}
	public void setTgc(String tgc) {
		this.tgc = tgc;
	}
	
	/**
	 * tgclen is stored as given and is never computed from tgc, so whoever fills this object must
	 * keep the two in step.
	 */
	public void setTgclen(int tgclen) {
		this.tgclen = tgclen;
	}

}
