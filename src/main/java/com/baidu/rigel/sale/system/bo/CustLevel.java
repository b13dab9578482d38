/*
 * Serializable bean for a customer level. It holds a level name, a sort position, two claim-order
 * settings stored as Short, a delete flag, and add/update audit fields. It has no logic beyond
 * constructors and accessors, and every field is a nullable wrapper.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户级别
 */
public class CustLevel implements Serializable {

	/** 客户级别id **/
	private Long custLevelId;

	/** 排序 **/
	private Long orderby;

	/** 级别名称 **/
	private String levelName;

	/** 以客户最后一次跟进时间为准的领取顺序 **/
	private Short orderTime;

	/** 以客户的申请成功次数为顺序的领取顺序 **/
	private Short orderApply;

	/** 添加用户 **/
	private Long addUser;

	/** 添加日期 **/
	private Date addTime;

	/** 删除标志 **/
	private Short delFlag;
	/*** 更新用户 **/
	private Long updateId;
	/** 更新日期 **/
	private Date updateTime;

	public Long getUpdateId() {
		return updateId;
	}

	public void setUpdateId(Long updateId) {
		this.updateId = updateId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Leaves every field null.
	 */
	public CustLevel() {
	}

	/**
	 * Sets only custLevelId, for example to stand for an existing level by its id while every
	 * other field stays null.
	 */
	public CustLevel(Long custLevelId) {
		this.custLevelId = custLevelId;
	}

	/**
	 * Sets eight fields but not updateId or updateTime, which stay null until their setters are
	 * called.
	 */
	public CustLevel(Long custLevelId, Long orderby, String levelName,
			Short orderTime, Short orderApply, Long addUser, Date addTime,
			Short delFlag) {
		this.custLevelId = custLevelId;
		this.orderby = orderby;
		this.levelName = levelName;
		this.orderTime = orderTime;
		this.orderApply = orderApply;
		this.addUser = addUser;
		this.addTime = addTime;
		this.delFlag = delFlag;
	}

	public Long getCustLevelId() {
		return custLevelId;
	}

	public void setCustLevelId(Long custLevelId) {
		this.custLevelId = custLevelId;
	}

	public Long getOrderby() {
		return orderby;
	}

	public void setOrderby(Long orderby) {
		this.orderby = orderby;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Short getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Short orderTime) {
		this.orderTime = orderTime;
	}

	public Short getOrderApply() {
		return orderApply;
	}

	public void setOrderApply(Short orderApply) {
		this.orderApply = orderApply;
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

}
