/*
 * Serializable holder for a position level: rootid, roottag, postype, level and postypename, with
 * plain getters and setters and no checks.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;

/**
 * 用于记录用户系统的pos等级
 *
 */
public class PosLevel implements Serializable {


	/**
	 * All five fields start as null; getPostype and getLevel return wrappers that must be
	 * null-checked before unboxing.
	 */
	private Long rootid;
	private String roottag;
	private Short postype;
	private Long level;
	private String postypename;
	
	
	public Long getRootid() {
		return rootid;
	}
	public String getRoottag() {
		return roottag;
	}
	public Short getPostype() {
		return postype;
	}
	public Long getLevel() {
		return level;
	}
	public String getPostypename() {
		return postypename;
	}
	public void setRootid(Long rootid) {
		this.rootid = rootid;
	}
	public void setRoottag(String roottag) {
		this.roottag = roottag;
	}
	public void setPostype(Short postype) {
		this.postype = postype;
	}
	public void setLevel(Long level) {
		this.level = level;
	}
	public void setPostypename(String postypename) {
		this.postypename = postypename;
	}

}
