/*
 * Serializable user record holding real name, user name and the owning unit's id and name; the
 * class has getters only, so it never sets these values itself.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

	private static final long serialVersionUID = 3129578415820946271L;
	// 真实姓名
	private String realname;
	// 用户名
	private String ucname;
	// 所属组织Id
	private Integer unitid;
	// 所属组织名
	private String unitname;

	public String getRealname() {
		return realname;
	}

	public String getUcname() {
		return ucname;
	}

	public Integer getUnitid() {
		return unitid;
	}

	public String getUnitname() {
		return unitname;
	}
}
