/*
 * A serializable bean that holds one permission record as it moves between the rights service and
 * its callers. It stores the record's own id, tag, name, type and description, plus the ids of its
 * root and parent records, an application id and a list of SysUnit organisations. Each accessor
 * only reads or writes its field.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 权限信息
 */
public class AuthInfo implements Serializable {

	/**
	 * Keep this value fixed so that instances serialized earlier can still be read back; changing
	 * it makes Java deserialization reject them.
	 */
	private static final long serialVersionUID = 2527760676003720746L;

	// 权限Id
	private Integer authid;
	// 权限标识
	private String authtag;
	// 权限名称
	private String authvalue;
	// 权限类型
	private Integer authtype;
	// 权限根Id
	private Integer rootid;
	// 权限父Id
	private Integer parentid;
	// 权限描述
	private String descr;

	/**
	 * The setter stores this list as given and the getter returns that same list, so changes made
	 * through either reference are seen by both.
	 */
	private List<SysUnit> unitinfos;

	private Integer appid;

	public Integer getAuthid() {
		return authid;
	}

	public void setAuthid(Integer authid) {
		this.authid = authid;
	}

	public String getAuthtag() {
		return authtag;
	}

	public void setAuthtag(String authtag) {
		this.authtag = authtag;
	}

	public String getAuthvalue() {
		return authvalue;
	}

	public void setAuthvalue(String authvalue) {
		this.authvalue = authvalue;
	}

	public Integer getAuthtype() {
		return authtype;
	}

	public void setAuthtype(Integer authtype) {
		this.authtype = authtype;
	}

	public Integer getRootid() {
		return rootid;
	}

	public void setRootid(Integer rootid) {
		this.rootid = rootid;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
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
