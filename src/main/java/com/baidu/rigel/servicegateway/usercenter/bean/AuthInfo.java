/*
 * Serializable holder for one permission record: an id, value, type, tag and description, plus
 * rootid, parentid and appid. It has no logic beyond getters and setters that store and return the
 * fields as given.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;

/**
 * 权限信息
 */
public class AuthInfo implements Serializable{
	/**
	 * Every field is a wrapper type, so an unset value reads as null; unboxing getAuthtype or any
	 * Long id without a null check throws NullPointerException.
	 */
	private Long authid;
	private String authvalue;
	private Short authtype;
	private String authtag;
	private String descr;
	private Long rootid;
	private Long parentid;
	private Long appid;



	public String getAuthtag() {
		return authtag;
	}

	public String getAuthvalue() {
		return authvalue;
	}

	public Short getAuthtype() {
		return authtype;
	}

	public void setAuthtag(String authtag) {
		this.authtag = authtag;
	}

	public void setAuthvalue(String authvalue) {
		this.authvalue = authvalue;
	}

	public Long getAuthid() {
		return authid;
	}

	public String getDescr() {
		return descr;
	}

	public Long getRootid() {
		return rootid;
	}

	public Long getParentid() {
		return parentid;
	}

	public Long getAppid() {
		return appid;
	}

	public void setAuthid(Long authid) {
		this.authid = authid;
	}

	public void setAuthtype(Short authtype) {
		this.authtype = authtype;
	}


	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setRootid(Long rootid) {
		this.rootid = rootid;
	}

	public void setParentid(Long parentid) {
		this.parentid = parentid;
	}

	public void setAppid(Long appid) {
		this.appid = appid;
	}

}
