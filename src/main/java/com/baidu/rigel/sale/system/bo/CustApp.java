/*
 * Serializable bean holding one user's customer-claim settings. It has limits on customers held,
 * on how often and how many customers can be claimed, on follow-ups and retention days, a
 * sale-level bound, and add/update audit fields. It contains only constructors and accessors. All
 * fields are nullable wrapper types, and nothing here checks ranges or relations between them.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户领取设置
 */
public class CustApp implements Serializable {

	/** 客户用户申请id **/
	private Long custAppId;
	/** 对应查询到的admin用户id **/
	private Long userId;
	/** 可以承载客户数 **/
	private Long maxOwnerSize;
	/** 已经承载客户数 **/
	private Long owneredSize;
	/** 用户可以申请客户最大次数 **/
	private Long maxApplyTimes;

	/** 用户可以申请的客户的最大个数 **/
	private Long maxApplySize;

	/** 添加用户Id **/
	private Long addUser;

	/** 添加日期 **/
	private Date addTime;

	/** 修改用户Id **/
	private Long updateUser;

	/** 修改日期 **/
	private Date updateTime;

	/** 用户领取客户总跟进次数 **/
	private Long totalFollowCount;

	/** 客户最长可跟进天数 **/
	private Long maxRetainDays;

	/** 只可以领取比该级别较低的客户 **/
	private Long saleLevel;

	/**
	 * Leaves every field, including custAppId, null.
	 */
	public CustApp() {
	}

	/**
	 * Sets every field except custAppId, which stays null until setCustAppId is called.
	 */
	public CustApp(Long userId, Long maxOwnerSize, Long owneredSize,
			Long maxApplyTimes, Long maxApplySize, Long addUser, Date addTime,
			Long updateUser, Date updateTime, Long totalFollowCount,
			Long maxRetainDays, Long saleLevel) {
		this.userId = userId;
		this.maxOwnerSize = maxOwnerSize;
		this.owneredSize = owneredSize;
		this.maxApplyTimes = maxApplyTimes;
		this.maxApplySize = maxApplySize;
		this.addUser = addUser;
		this.addTime = addTime;
		this.updateUser = updateUser;
		this.updateTime = updateTime;
		this.totalFollowCount = totalFollowCount;
		this.maxRetainDays = maxRetainDays;
		this.saleLevel = saleLevel;
	}

	public Long getCustAppId() {
		return custAppId;
	}

	public void setCustAppId(Long custAppId) {
		this.custAppId = custAppId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getMaxOwnerSize() {
		return maxOwnerSize;
	}

	public void setMaxOwnerSize(Long maxOwnerSize) {
		this.maxOwnerSize = maxOwnerSize;
	}

	public Long getOwneredSize() {
		return owneredSize;
	}

	/**
	 * No setter compares owneredSize with maxOwnerSize, or checks any value for null or range;
	 * both counts are stored exactly as given.
	 */
	public void setOwneredSize(Long owneredSize) {
		this.owneredSize = owneredSize;
	}

	public Long getMaxApplyTimes() {
		return maxApplyTimes;
	}

	public void setMaxApplyTimes(Long maxApplyTimes) {
		this.maxApplyTimes = maxApplyTimes;
	}

	public Long getMaxApplySize() {
		return maxApplySize;
	}

	public void setMaxApplySize(Long maxApplySize) {
		this.maxApplySize = maxApplySize;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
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

	public Long getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(Long updateUser) {
		this.updateUser = updateUser;
	}

	public Long getTotalFollowCount() {
		return totalFollowCount;
	}

	public void setTotalFollowCount(Long totalFollowCount) {
		this.totalFollowCount = totalFollowCount;
	}

	public Long getMaxRetainDays() {
		return maxRetainDays;
	}

	public void setMaxRetainDays(Long maxRetainDays) {
		this.maxRetainDays = maxRetainDays;
	}

	public Long getSaleLevel() {
		return saleLevel;
	}

	public void setSaleLevel(Long saleLevel) {
		this.saleLevel = saleLevel;
	}

}
