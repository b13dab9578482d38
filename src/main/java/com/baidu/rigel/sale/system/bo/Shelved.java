/*
 * Serializable bean for a pose's shelving record. It holds the record id, the pose id, the times
 * and shelvedLength values, and add/update audit fields. It has only constructors and accessors,
 * and no field is validated.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 岗位上架
 */
public class Shelved implements Serializable{
	private Long shelvedId;

	private Long poseId;

	private Long times;

	private Long shelvedLength;

	private Long addUser;

	private Date addTime;

	private Long updUser;

	private Date updTime;

	/**
	 * Leaves every field null.
	 */
	public Shelved() {
	}

	/**
	 * Sets all eight fields, including shelvedId, as given.
	 */
	public Shelved(Long shelvedId, Long poseId, Long times, Long shelvedLength,
			Long addUser, Date addTime, Long updUser, Date updTime) {
		this.shelvedId = shelvedId;
		this.poseId = poseId;
		this.times = times;
		this.shelvedLength = shelvedLength;
		this.addUser = addUser;
		this.addTime = addTime;
		this.updUser = updUser;
		this.updTime = updTime;
	}

	public Long getShelvedId() {
		return shelvedId;
	}

	public void setShelvedId(Long shelvedId) {
		this.shelvedId = shelvedId;
	}

	public Long getPoseId() {
		return poseId;
	}

	public void setPoseId(Long poseId) {
		this.poseId = poseId;
	}

	public Long getTimes() {
		return times;
	}

	public void setTimes(Long times) {
		this.times = times;
	}

	public Long getShelvedLength() {
		return shelvedLength;
	}

	public void setShelvedLength(Long shelvedLength) {
		this.shelvedLength = shelvedLength;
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

	public Long getUpdUser() {
		return updUser;
	}

	public void setUpdUser(Long updUser) {
		this.updUser = updUser;
	}

	public Date getUpdTime() {
		return updTime;
	}

	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}

}
