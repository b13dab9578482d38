/*
 * Serializable bean for a note attached to a pose, linked only by the poseId value and not by an
 * object reference. It holds the note's type, content and remark, a delete flag, and creation and
 * last-update audit fields. It has no logic beyond constructors and accessors.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

public class Postil implements Serializable {
	/** 岗位批注Id **/
	private Long postilId;
	/** 岗位编制Id **/
	private Long poseId;
	/** 批注类型 **/
	private Integer postilType;
	/** 批注内容 **/
	private String postilContent;
	/** 批注备注 **/
	private String postilRemark;
	/** 添加人 **/
	private Long addUser;
	/** 添加时间 **/
	private Date addTime;
	/** 最后更新人 **/
	private Long updUser;
	/** 最后更新时间 **/
	private Date updTime;
	/** 删除标识 **/
	private Short delFlag;

	/**
	 * Leaves every field null.
	 */
	public Postil() {
	}

	/**
	 * Sets only postilType; the id, pose, content and audit fields stay null.
	 */
	public Postil(Integer postilType) {
		this.postilType = postilType;
	}

	/**
	 * Sets all ten fields, including postilId, so it suits rebuilding a note that already has an
	 * id.
	 */
	public Postil(Long postilId, Long poseId, Integer postilType,
			String postilContent, String postilRemark, Long addUser,
			Date addTime, Long updUser, Date updTime, Short delFlag) {
		this.postilId = postilId;
		this.poseId = poseId;
		this.postilType = postilType;
		this.postilContent = postilContent;
		this.postilRemark = postilRemark;
		this.addUser = addUser;
		this.addTime = addTime;
		this.updUser = updUser;
		this.updTime = updTime;
		this.delFlag = delFlag;
	}

	public Long getPostilId() {
		return postilId;
	}

	public void setPostilId(Long postilId) {
		this.postilId = postilId;
	}

	public Integer getPostilType() {
		return postilType;
	}

	public void setPostilType(Integer postilType) {
		this.postilType = postilType;
	}

	public String getPostilContent() {
		return postilContent;
	}

	public void setPostilContent(String postilContent) {
		this.postilContent = postilContent;
	}

	public String getPostilRemark() {
		return postilRemark;
	}

	public void setPostilRemark(String postilRemark) {
		this.postilRemark = postilRemark;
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

	public Short getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(Short delFlag) {
		this.delFlag = delFlag;
	}

	public Long getPoseId() {
		return poseId;
	}

	public void setPoseId(Long poseId) {
		this.poseId = poseId;
	}
}
