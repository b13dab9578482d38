/*
 * Serializable record of one user position: its id, its name, whether it is the default position,
 * and the roles attached to it as PosRoleInfo entries, all read through getters.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的一个岗位及其角色
 */
public class UserPosRole implements Serializable {

	private static final long serialVersionUID = -4212875508437705217L;
	// 岗位Id
	private Long posid;
	// 岗位名称
	private String posname;
	// 是否默认岗位（1是，0否）
	private Integer isdefault;
	// 岗位的角色列表
	private List<PosRoleInfo> roleinfo;

	public Long getPosid() {
		return posid;
	}

	public String getPosname() {
		return posname;
	}

	public Integer getIsdefault() {
		return isdefault;
	}

	public List<PosRoleInfo> getRoleinfo() {
		return roleinfo;
	}
}
