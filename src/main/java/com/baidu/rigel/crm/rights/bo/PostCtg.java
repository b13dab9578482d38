/*
 * A serializable bean for one position category: its id, name, tag, the id of the position type it
 * belongs to and an application id. Each accessor only reads or writes its field, and toString
 * lists all five fields for logs. Position.poscgids holds ids of this kind as a comma-separated
 * string.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 岗职类别
 */
public class PostCtg implements Serializable {

	private static final long serialVersionUID = -2854893290562156875L;
	// 岗职类别Id
	private Integer poscgid;
	// 岗职类别名称
	private String poscgname;
	// 岗职类别标识
	private String poscgtag;
	// 岗位类型Id
	private Integer postypeid;
	// 应用编号
	private Integer appid;

	public Integer getPoscgid() {
		return poscgid;
	}

	public void setPoscgid(Integer poscgid) {
		this.poscgid = poscgid;
	}

	public String getPoscgname() {
		return poscgname;
	}

	public void setPoscgname(String poscgname) {
		this.poscgname = poscgname;
	}

	public String getPoscgtag() {
		return poscgtag;
	}

	public void setPoscgtag(String poscgtag) {
		this.poscgtag = poscgtag;
	}

	public Integer getPostypeid() {
		return postypeid;
	}

	public void setPostypeid(Integer postypeid) {
		this.postypeid = postypeid;
	}

	public Integer getAppid() {
		return appid;
	}

	public void setAppid(Integer appid) {
		this.appid = appid;
	}

	@Override
	public String toString() {
		// Fields are concatenated as they are, so an unset field appears as "null".
		return "PostCtg [poscgid=" + poscgid + ", poscgname=" + poscgname + ", poscgtag=" + poscgtag + ", postypeid="
				+ postypeid + ", appid=" + appid + "]";
	}
}
