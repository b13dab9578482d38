/*
 * Serializable holder for one role: roleid, roletag, descr and appid, with getters and setters
 * that store and return the values unchanged.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;

/**
 * 角色信息
 *
 */
public class RoleInfo implements Serializable{

	/**
	 * Unset fields read as null; roleid and appid are Long wrappers that need a null check before
	 * unboxing.
	 */
	private Long roleid;
	private String roletag;
	private String descr;
	private Long appid;
	
	public Long getRoleid() {
		return roleid;
	}
	public String getRoletag() {
		return roletag;
	}
	public String getDescr() {
		return descr;
	}
	public Long getAppid() {
		return appid;
	}
	public void setRoleid(Long roleid) {
		this.roleid = roleid;
	}
	public void setRoletag(String roletag) {
		this.roletag = roletag;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public void setAppid(Long appid) {
		this.appid = appid;
	}
	
	
}
