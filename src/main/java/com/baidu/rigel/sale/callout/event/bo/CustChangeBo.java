/*
 * Carries a customer's basic attributes together with lists of JsonContact, JsonDomain and JsonUrl
 * entries, so one object can describe a change to a customer's base information. It holds no
 * logic: each setter stores the given value or list reference as is, and each getter returns that
 * same reference. Every field starts as null, so a reader cannot tell a field that was never set
 * from one that was cleared. Lists handed in are shared with the caller rather than copied, so
 * later changes to them show through this object.
 */
package com.baidu.rigel.sale.callout.event.bo;

import java.util.List;

/**
 * change customer basic info
 * 
 */
public class CustChangeBo {
	/**
	 * Boxed Long, so the customer id may be null until a caller sets it; nothing here checks it.
	 */
	private Long custId;
	private String custName;
	/**
	 * custStat1 and custStat2 are boxed Short values kept apart from each other; no code here ties
	 * them together or limits their range.
	 */
	private Short custStat1;
	private Short custStat2;
	/**
	 * custTrade1 and custTrade2 are independent Long fields, each null until set.
	 */
	private Long custTrade1;
	private Long custTrade2;
	private Short custType;
	private Short blackFlag;
	/**
	 * haveWebSite and noWebSiteType are stored separately; setting one does not change or check
	 * the other.
	 */
	private Short haveWebSite;
	private Long noWebSiteType;
	private String custBranchName;
	private String custFullName;
	/**
	 * contact phone
	 */
	private List<JsonContact> contactList;
	/**
	 * domain
	 */
	private List<JsonDomain> domainList;
	/**
	 * url
	 */
	private List<JsonUrl> urlList;
	
	public String getCustFullName() {
		return custFullName;
	}
	public void setCustFullName(String custFullName) {
		this.custFullName = custFullName;
	}
	public String getCustBranchName() {
		return custBranchName;
	}
	public void setCustBranchName(String custBranchName) {
		this.custBranchName = custBranchName;
	}
	public Short getBlackFlag() {
		return blackFlag;
	}
	public void setBlackFlag(Short blackFlag) {
		this.blackFlag = blackFlag;
	}
	public Short getCustStat1() {
		return custStat1;
	}
	public void setCustStat1(Short custStat1) {
		this.custStat1 = custStat1;
	}
	public Short getCustStat2() {
		return custStat2;
	}
	public void setCustStat2(Short custStat2) {
		this.custStat2 = custStat2;
	}
	public Short getHaveWebSite() {
		return haveWebSite;
	}
	public void setHaveWebSite(Short haveWebSite) {
		this.haveWebSite = haveWebSite;
	}
	public Long getNoWebSiteType() {
		return noWebSiteType;
	}
	public void setNoWebSiteType(Long noWebSiteType) {
		this.noWebSiteType = noWebSiteType;
	}
	public Long getCustId() {
		return custId;
	}
	public void setCustId(Long custId) {
		this.custId = custId;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public Long getCustTrade1() {
		return custTrade1;
	}
	public void setCustTrade1(Long custTrade1) {
		this.custTrade1 = custTrade1;
	}
	public Long getCustTrade2() {
		return custTrade2;
	}
	public void setCustTrade2(Long custTrade2) {
		this.custTrade2 = custTrade2;
	}
	public Short getCustType() {
		return custType;
	}
	public void setCustType(Short custType) {
		this.custType = custType;
	}
	/**
	 * Returns the stored list itself, possibly null, so callers should check for null before
	 * iterating.
	 */
	public List<JsonContact> getContactList() {
		return contactList;
	}
	/**
	 * Keeps the caller's list reference, so adding to that list afterwards also changes this
	 * object.
	 */
	public void setContactList(List<JsonContact> contactList) {
		this.contactList = contactList;
	}
	public List<JsonDomain> getDomainList() {
		return domainList;
	}
	public void setDomainList(List<JsonDomain> domainList) {
		this.domainList = domainList;
	}
	public List<JsonUrl> getUrlList() {
		return urlList;
	}
	public void setUrlList(List<JsonUrl> urlList) {
		this.urlList = urlList;
	}
	
	
}
