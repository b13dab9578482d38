/*
 * A serializable bean for one organisation: its id, tag, name, type id, type name, status,
 * description, and creation and closing times, which are kept as strings. toMap copies these
 * fields into a fresh map. isAgent and isOperationUnit classify the unit by comparing its type
 * with UnitTypeValue constants, and both throw RemoteServiceException when the type is unset.
 */
package com.baidu.rigel.crm.rights.bo;

import com.baidu.rigel.crm.rights.constants.UnitTypeValue;
import com.baidu.rigel.crm.rights.service.RemoteServiceException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统使用组织
 */
public class SysUnit implements Serializable {

	private static final long serialVersionUID = -9164198769457719088L;
	// 组织Id
	private Integer unitid;
	// 组织标识
	private String unittag;
	// 组织名称
	private String unitname;
	// 组织类型
	private Integer type;
	// 组织类型名称
	private String unittypename;
	// 状态
	private Integer status;
	// 描述
	private String desc;
	// 创建时间
	private String createtime;
	// 关闭时间
	private String closetime;

	public Integer getUnitid() {
		return unitid;
	}

	public void setUnitid(Integer unitid) {
		this.unitid = unitid;
	}

	public String getUnittag() {
		return unittag;
	}

	public void setUnittag(String unittag) {
		this.unittag = unittag;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUnittypename() {
		return unittypename;
	}

	public void setUnittypename(String unittypename) {
		this.unittypename = unittypename;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getClosetime() {
		return closetime;
	}

	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}

	/**
	 * Builds a new HashMap on every call, so changing the map does not affect this object. Null
	 * fields are stored as null values, not left out. The type field goes under the key
	 * "unittype", not "type".
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("unitid", unitid);
		map.put("unittag", unittag);
		map.put("unitname", unitname);
		map.put("unittype", type);
		map.put("unittypename", unittypename);
		map.put("status", status);
		map.put("desc", desc);
		map.put("createtime", createtime);
		map.put("closetime", closetime);
		return map;
	}
	
	/**
	 * 是否是代理商类型的组织
	 */
	public boolean isAgent() throws RemoteServiceException {
		if (this.getType() == null) {
			throw new RemoteServiceException("type is null!");
		}
		return this.getType().intValue() == UnitTypeValue.AGENT.intValue();
	}


	/**
	 * 是否是可安排工作的机构
	 */
	public boolean isOperationUnit() throws RemoteServiceException {
		// The type is read once into a local variable, and both comparisons use that value. The
		// result is true when the type equals either UnitTypeValue.AGENT or UnitTypeValue.BRANCH
		// and false for any other type.
		Integer type = this.getType();
		if (type == null) {
			throw new RemoteServiceException("type is null!");
		}
		return type.intValue() == UnitTypeValue.AGENT.intValue() || type.intValue() == UnitTypeValue.BRANCH.intValue();
	}
}
