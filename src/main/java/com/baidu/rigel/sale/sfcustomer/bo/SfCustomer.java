/*
 * Serializable bean holding a customer's basic data: id, two name fields, status, company names,
 * site, contact phone, contact name, domain and two dates. The plain getters and setters do no
 * validation or copying. There are three constructors: an empty one, an id-only one, and one that
 * takes every field except firstcusttime, which can be set only through its setter. Any field not
 * given stays null.
 */
package com.baidu.rigel.sale.sfcustomer.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 这个类用来保存广告主的基本信息
 * 
 *
 */
public class SfCustomer implements Serializable {

	/**
	 * The accessors use this same spelling, getCustomerd and setCustomerd, so bean-property tools
	 * see the property as customerd.
	 */
	private Long customerd;
	private String customername;
	/**
	 * Because this is a Short wrapper, status is null until it is set.
	 */
	private Short status;
	private String companyname;
	private String siteurl;
	private String conphone;
	private String realcompanyname;
	private String fcontactorname;
	private String domain;
	private Date invalidate;
	private Date firstcusttime;

	public SfCustomer() {
	}

	public SfCustomer(Long customerd) {
		this.customerd = customerd;
	}

	/**
	 * Fills ten fields in parameter order but leaves firstcusttime null.
	 */
	public SfCustomer(Long customerd, String customername, Short status, String companyname, String siteurl, String conphone, String realcompanyname, String fcontactorname, String domain, Date invalidate) {
		this.customerd = customerd;
		this.customername = customername;
		this.status = status;
		this.companyname = companyname;
		this.siteurl = siteurl;
		this.conphone = conphone;
		this.realcompanyname = realcompanyname;
		this.fcontactorname = fcontactorname;
		this.domain = domain;
		this.invalidate = invalidate;
	}

	public Long getCustomerd() {
		return this.customerd;
	}

	public void setCustomerd(Long customerd) {
		this.customerd = customerd;
	}

	public String getCustomername() {
		return this.customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getCompanyname() {
		return this.companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getSiteurl() {
		return this.siteurl;
	}

	public void setSiteurl(String siteurl) {
		this.siteurl = siteurl;
	}

	public String getConphone() {
		return this.conphone;
	}

	public void setConphone(String conphone) {
		this.conphone = conphone;
	}

	public String getRealcompanyname() {
		return this.realcompanyname;
	}

	public void setRealcompanyname(String realcompanyname) {
		this.realcompanyname = realcompanyname;
	}

	public String getFcontactorname() {
		return this.fcontactorname;
	}

	public void setFcontactorname(String fcontactorname) {
		this.fcontactorname = fcontactorname;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Returns the stored Date reference itself, so changes a caller makes to it alter this bean;
	 * setInvalidate, getFirstcusttime and setFirstcusttime share the same reference without
	 * copying.
	 */
	public Date getInvalidate() {
		return this.invalidate;
	}

	public void setInvalidate(Date invalidate) {
		this.invalidate = invalidate;
	}

	public Date getFirstcusttime() {
		return firstcusttime;
	}

	public void setFirstcusttime(Date firstcusttime) {
		this.firstcusttime = firstcusttime;
	}
}
