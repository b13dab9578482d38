/*
 * A serializable bean for one role: its Integer id, tag, description, application id and the list
 * of SysUnit organisations attached to it. Each accessor only reads or writes its field.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 角色信息
 */
public class RoleInfo implements Serializable {

	private static final long serialVersionUID = -3636316469253574427L;
	// 角色Id
	private Integer roleid;
	// 角色标识
	private String roletag;
	// 角色描述
	private String descr;

	/**
	 * The list reference is stored and returned as given, so the caller and this object share one
	 * list.
	 */
	private List<SysUnit> unitinfos;

	private Integer appid;

	public Integer getRoleid() {
		return roleid;
	}

	public void setRoleid(Integer roleid) {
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

	public List<SysUnit> getUnitinfos() {
		return unitinfos;
	}

	public void setUnitinfos(List<SysUnit> unitinfos) {
		this.unitinfos = unitinfos;
	}

	public Integer getAppid() {
		return appid;
	}

	public void setAppid(Integer appid) {
		this.appid = appid;
	}

}
