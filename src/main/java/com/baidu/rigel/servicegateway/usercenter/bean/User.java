/*
 * Serializable record of one user: ucid, ucname, realname, contact fields, status and utype, each
 * stored as given by a plain setter. It acts as a Map.Entry keyed by ucid with itself as the
 * value, and setValue always throws UnsupportedOperationException.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户基本信息
 */
public class User implements Serializable
		,Map.Entry<Long, User>{

	private Long ucid;
    private String realname;
    private String gender;
    private String email1;
    private String email2;
    /**
     * birthday is kept as a String; no format is parsed or checked here.
     */
    private String birthday;  
    private String telephone;
    private String cellphone;
    private String msn;
    private String qq;
    private String hi;
    private String cardno;
    private String ucname;
    /**
     * setStatus accepts any Long without checks, so status may hold null or a value outside the
     * four constants below.
     */
    private Long status;

    /**
     * Compare a status with these constants through equals, not ==, since == on Long compares
     * references. USER_STATUS_AUDIT.equals(getStatus()) is true for a status of 1 and stays
     * null-safe.
     */
    public static final Long USER_STATUS_NORMAL = 0L;
    public static final Long USER_STATUS_AUDIT = 1L;
    public static final Long USER_STATUS_UNPASS = 2L;
    public static final Long USER_STATUS_invalid = 3L;

	/**
	 * utype is a free String; nothing here restricts its values.
	 */
	private String utype;



	public Long getUcid() {
		return ucid;
	}
	public String getRealname() {
		return realname;
	}
	public String getGender() {
		return gender;
	}
	public String getEmail1() {
		return email1;
	}
	public String getEmail2() {
		return email2;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getCellphone() {
		return cellphone;
	}
	public String getMsn() {
		return msn;
	}
	public String getQq() {
		return qq;
	}
	public String getHi() {
		return hi;
	}
	public String getCardno() {
		return cardno;
	}
	public void setUcid(Long ucid) {
		this.ucid = ucid;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setEmail1(String email1) {
		this.email1 = email1;
	}
	public void setEmail2(String email2) {
		this.email2 = email2;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	public void setMsn(String msn) {
		this.msn = msn;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setHi(String hi) {
		this.hi = hi;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getUcname() {
		return ucname;
	}
	public void setUcname(String ucname) {
		this.ucname = ucname;
	}
	public Long getStatus() {
		return status;
	}
	public String getUtype() {
		return utype;
	}
	public void setStatus(Long status) {
		this.status = status;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	/**
	 * Returns ucid, which is null until setUcid is called.
	 */
	@Override
	public Long getKey() {
		return ucid;
	}
	@Override
	public User getValue() {
		return this;
	}
	@Override
	public User setValue(User value) {
		throw new UnsupportedOperationException();
	}
}
