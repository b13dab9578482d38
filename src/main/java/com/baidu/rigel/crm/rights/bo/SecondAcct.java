/*
 * A serializable bean for a second-level account: its own Long id and name, the id, name and
 * Integer type of its parent account, and a Long position id. Each accessor only reads or writes
 * its field; nothing checks that the parent fields match an existing account.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 二级帐号对象
 */
public class SecondAcct implements Serializable {
	
	private static final long serialVersionUID = -6616256868237012565L;
	// 二级帐号Id
	private Long secAcctId;
	// 二级帐号名称
	private String secAcctName;
	// 父级帐号Id
	private Long firAcctId;
	// 父级帐号名称
	private String firAcctName;
	// 父级帐号类型
	private Integer  firAcctType;
	// 岗位Id
	private Long csPosId;

	public Long getSecAcctId() {
		return secAcctId;
	}

	public void setSecAcctId(Long secAcctId) {
		this.secAcctId = secAcctId;
	}

	public String getSecAcctName() {
		return secAcctName;
	}

	public void setSecAcctName(String secAcctName) {
		this.secAcctName = secAcctName;
	}

	public Long getFirAcctId() {
		return firAcctId;
	}

	public void setFirAcctId(Long firAcctId) {
		this.firAcctId = firAcctId;
	}

	public String getFirAcctName() {
		return firAcctName;
	}

	public void setFirAcctName(String firAcctName) {
		this.firAcctName = firAcctName;
	}

	public Integer getFirAcctType() {
		return firAcctType;
	}

	public void setFirAcctType(Integer firAcctType) {
		this.firAcctType = firAcctType;
	}

	public Long getCsPosId() {
		return csPosId;
	}

	public void setCsPosId(Long csPosId) {
		this.csPosId = csPosId;
	}
	
}
