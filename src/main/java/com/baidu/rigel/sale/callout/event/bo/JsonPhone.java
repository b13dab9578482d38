/*
 * Holds one fixed-line phone record for a customer: the number split into country code, area code,
 * number and extension, plus a separate fullPhone string, a type, delete and disabled flags, and
 * who disabled it and when. It is a Serializable bean, and every setter stores its value
 * independently. disabled and intPutType start at 0, and all other fields start as null. Because
 * nothing recomputes fullPhone from the parts, callers must keep the two in step themselves.
 */
package com.baidu.rigel.sale.callout.event.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 固定电话
 */
public class JsonPhone implements Serializable {

	/**
	 * Private, unlike the protected fields, so subclasses reach it only through getPhId and
	 * setPhId.
	 */
	private Long phId;
	
	/**
	 * A single Long that holds the id of either a contact or a recipient; this class stores no
	 * marker saying which kind it is.
	 */
	protected Long contactOrRecipId;

	protected Long custId;

	protected Short flag;

	protected String phCountryCode;

	protected String phAreaCode;

	protected String phNum;

	protected String phExtension;

	/**
	 * Not built from phCountryCode, phAreaCode, phNum or phExtension; setting a part leaves this
	 * string unchanged.
	 */
	protected String fullPhone;

	protected Short phType;

	protected Long addUser;

	protected Date addTime;

	/**
	 * Starts as null, unlike disabled and intPutType, so a new record has no delete flag until one
	 * is set.
	 */
	protected Short delFlag;

	/**
	 * Defaults to 0 rather than null, so a new phone reads as 0 unless setDisabled is called;
	 * passing null overwrites that default.
	 */
	protected Short disabled = 0;

	protected String disabledReason;

	/**
	 * disabledReason, disabledTime and disabledUser are set apart from disabled, and nothing here
	 * clears them when disabled goes back to 0.
	 */
	protected Date disabledTime;

	protected Long disabledUser;

	/**
	 * Also defaults to 0, so an unset input type reads as 0, not null.
	 */
	protected Short intPutType = 0;

	public Long getPhId() {
		return phId;
	}

	public void setPhId(Long phId) {
		this.phId = phId;
	}

	public Long getContactOrRecipId() {
		return contactOrRecipId;
	}

	public void setContactOrRecipId(Long contactOrRecipId) {
		this.contactOrRecipId = contactOrRecipId;
	}

	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public Short getFlag() {
		return flag;
	}

	public void setFlag(Short flag) {
		this.flag = flag;
	}

	public String getPhAreaCode() {
		return phAreaCode;
	}

	public void setPhAreaCode(String phAreaCode) {
		this.phAreaCode = phAreaCode;
	}

	public String getPhNum() {
		return phNum;
	}

	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}

	public String getPhExtension() {
		return phExtension;
	}

	public void setPhExtension(String phExtension) {
		this.phExtension = phExtension;
	}

	public String getFullPhone() {
		return fullPhone;
	}

	/**
	 * Stores the given text as is; the split parts are left untouched, so both must be updated
	 * together.
	 */
	public void setFullPhone(String fullPhone) {
		this.fullPhone = fullPhone;
	}

	public Short getPhType() {
		return phType;
	}

	public void setPhType(Short phType) {
		this.phType = phType;
	}

	public Long getAddUser() {
		return addUser;
	}

	public void setAddUser(Long addUser) {
		this.addUser = addUser;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Short getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(Short delFlag) {
		this.delFlag = delFlag;
	}

	public Short getDisabled() {
		return disabled;
	}

	/**
	 * Accepts null, which replaces the default of 0.
	 */
	public void setDisabled(Short disabled) {
		this.disabled = disabled;
	}



	public String getDisabledReason() {
		return disabledReason;
	}

	public void setDisabledReason(String disabledReason) {
		this.disabledReason = disabledReason;
	}

	public Short getIntPutType() {
		return intPutType;
	}

	public void setIntPutType(Short intPutType) {
		this.intPutType = intPutType;
	}

	public String getPhCountryCode() {
		return phCountryCode;
	}

	public void setPhCountryCode(String phCountryCode) {
		this.phCountryCode = phCountryCode;
	}

	public Date getDisabledTime() {
		return disabledTime;
	}

	public void setDisabledTime(Date disabledTime) {
		this.disabledTime = disabledTime;
	}

	public Long getDisabledUser() {
		return disabledUser;
	}

	public void setDisabledUser(Long disabledUser) {
		this.disabledUser = disabledUser;
	}

}
