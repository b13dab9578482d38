/*
 * A serializable bean for one role together with the position and user pairs that hold it, kept as
 * a list of UserPosEntry objects. Unlike RoleInfo, the role id here is a Long and the application
 * id is a String. Each accessor only reads or writes its field, and the list is shared with the
 * caller rather than copied.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 角色信息
 */
public class RoleUserPos implements Serializable {

	private static final long serialVersionUID = 1707832330974340463L;
	// 角色Id
	private Long roleid;
	// 角色标识
	private String roletag;
	// 角色描述
	private String descr;
	// 应用Id
	private String appid;
	// 拥有此角色的岗位-用户Id信息
	private List<UserPosEntry> userposrolemap;

	public Long getRoleid() {
		return roleid;
	}

	public void setRoleid(Long roleid) {
		this.roleid = roleid;
	}

	public String getRoletag() {
		return roletag;
	}

	public void setRoletag(String roletag) {
		this.roletag = roletag;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public List<UserPosEntry> getUserposrolemap() {
		return userposrolemap;
	}

	public void setUserposrolemap(List<UserPosEntry> userposrolemap) {
		this.userposrolemap = userposrolemap;
	}

}
