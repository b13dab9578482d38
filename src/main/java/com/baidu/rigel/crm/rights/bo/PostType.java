/*
 * A serializable bean for one position type: its id, name and tag, plus an attr string that is
 * stored and returned unchanged. Position.postypeid refers to ids of this kind.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 岗位类型
 */
public class PostType implements Serializable {

	private static final long serialVersionUID = -4766216292647196656L;
	// 岗位类型Id
	private Integer postypeid;
	// 岗位类型名称
	private String postypename;
	// 岗位类型标识
	private String postypetag;
	private String attr;

	public Integer getPostypeid() {
		return postypeid;
	}

	public void setPostypeid(Integer postypeid) {
		this.postypeid = postypeid;
	}

	public String getPostypename() {
		return postypename;
	}

	public void setPostypename(String postypename) {
		this.postypename = postypename;
	}

	public String getPostypetag() {
		return postypetag;
	}

	public void setPostypetag(String postypetag) {
		this.postypetag = postypetag;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}
}
