/*
 * Holds one customer domain record: its own id, the customer id, the domain name, and the user and
 * time it was added. It is a Serializable bean with plain getters and setters. Every field starts
 * as null.
 */
package com.baidu.rigel.sale.callout.event.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户域名
 */
public class JsonDomain implements Serializable {

	/**
	 * Private, unlike the protected fields below, so subclasses reach it only through the
	 * accessors.
	 */
	private Long custDomainId;

	protected Long custId;

	protected String custDomainName;

	protected Long addUser;

	protected Date addTime;
	
	public Long getCustDomainId() {
		return custDomainId;
	}
	public void setCustDomainId(Long custDomainId) {
		this.custDomainId = custDomainId;
	}
	public Long getCustId() {
		return custId;
	}
	public void setCustId(Long custId) {
		this.custId = custId;
	}
	/**
	 * The name is stored exactly as given, with no trimming or validation.
	 */
	public String getCustDomainName() {
		return custDomainName;
	}
	public void setCustDomainName(String custDomainName) {
		this.custDomainName = custDomainName;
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
