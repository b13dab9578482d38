/*
 * Serializable control row for a CTI. It holds a status flag, the id of the CTI it applies to, the
 * CTI object itself, and who last changed the row and when. The numeric ctiId and the cti
 * reference are set by separate setters that do not update each other, so callers keep the two
 * consistent.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;
import java.util.Date;

public class CTIControl implements Serializable {

	// Fields
	// 正常状态
	public final static Short flag_normal = 0;
	// 系统宕机状态
	public final static Short flag_shutdown = 1;

	private Long id;
	/**
	 * Expected to hold flag_normal (0) or flag_shutdown (1); nothing in this class checks the
	 * value.
	 */
	private Short flag;
	private Long ctiId;
	private Long  updUcid;//最后一次修改者ucid
	private Date  updTime;//最后一次修改时间
	private CTI cti;

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Short getFlag() {
		return this.flag;
	}

	public void setFlag(Short flag) {
		this.flag = flag;
	}

	public Long getCtiId() {
		return this.ctiId;
	}

	public void setCtiId(Long ctiId) {
		this.ctiId = ctiId;
	}

	public CTI getCti() {
		return this.cti;
	}

	public void setCti(CTI cti) {
		this.cti = cti;
	}

	public Long getUpdUcid() {
		return updUcid;
	}

	public void setUpdUcid(Long updUcid) {
		this.updUcid = updUcid;
	}

	public Date getUpdTime() {
		return updTime;
	}

	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}

}
