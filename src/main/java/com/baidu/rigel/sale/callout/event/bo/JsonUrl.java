/*
 * Holds one customer URL record: its own id, the customer id, the URL text, a domain string, and
 * the user and time it was added. It is a Serializable bean with plain accessors. Every field
 * starts as null.
 */
package com.baidu.rigel.sale.callout.event.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户url
 */
public class JsonUrl implements Serializable {

	/**
	 * Private, unlike the protected fields, so subclasses use the accessors to reach it.
	 */
	private Long custUrlId;

	protected Long custId;

	protected String custUrlName;

	/**
	 * Set on its own; it is never taken from custUrlName, so the two can disagree.
	 */
	protected String domain;

	protected Long addUser;

	protected Date addTime;

	public Long getCustUrlId() {
		return custUrlId;
	}

	public void setCustUrlId(Long custUrlId) {
		this.custUrlId = custUrlId;
	}
	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public String getCustUrlName() {
		return custUrlName;
	}

	public void setCustUrlName(String custUrlName) {
		this.custUrlName = custUrlName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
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



}
