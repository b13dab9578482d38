/*
 * Serializable bean for one phone number tied to a blacklist entry through blacklistId, with a
 * delete flag that the DAO sets to 1 on removal instead of deleting the row.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;

public class BlacklistPhone implements Serializable {
	private Long id;
	private Long blacklistId;
	private String phonenum;
	private Short delFlag;
	public BlacklistPhone(){}
	/**
	 * Leaves id null; the no-argument constructor leaves all four fields null.
	 */
	public BlacklistPhone(Long blacklistId, String phonenum, Short delFlag) {
		super();
		this.blacklistId = blacklistId;
		this.phonenum = phonenum;
		this.delFlag = delFlag;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getBlacklistId() {
		return blacklistId;
	}
	public void setBlacklistId(Long blacklistId) {
		this.blacklistId = blacklistId;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public Short getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(Short delFlag) {
		this.delFlag = delFlag;
	}
	
	
}
