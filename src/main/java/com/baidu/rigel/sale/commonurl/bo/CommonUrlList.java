/*
 * Serializable entity for one saved URL entry tied to a posId, with creator and updater ids and
 * times and a soft-delete flag. The DAO marks a removal by setting delFlag to DELETE_FLAG_Y, and
 * its queries return only rows still at DELETE_FLAG_N. No constructor sets addUserName; the
 * service fills it from a user lookup after loading.
 */
package com.baidu.rigel.sale.commonurl.bo;

import java.io.Serializable;
import java.util.Date;

public class CommonUrlList implements Serializable{

    /**
     * Value that the DAO's delete writes instead of removing the row.
     */
    public static final Short DELETE_FLAG_Y = 1;    //删除
    /**
     * Value that each DAO lookup filters on, so only entries carrying it are listed.
     */
    public static final Short DELETE_FLAG_N = 0;    //不删除
	private static final long serialVersionUID = -7118545874827889571L;
	private Long urlId;
	private Long posId;
	private String url;
	private String urlName;
	private String postil;
	private Long addUser;
	private String addUserName;
	private Date addTime;
	private Long uptUser;
	private Date uptTime;
	/**
	 * Objects built by the no-argument or short constructor start as not deleted.
	 */
	private Short delFlag = DELETE_FLAG_N;
	
	/**
	 * No-argument constructor, which Hibernate needs to build instances from query results.
	 */
	public CommonUrlList(){
    	
    }
    
	/** 传入主要参数的构造函数*/
    public CommonUrlList(Long posId, String url,String urlName,Long addUser,Date addTime) {
        // urlId, postil and the update fields stay null, and delFlag keeps its default.
        this.posId = posId;
        this.url = url;
        this.urlName = urlName;
        this.addUser = addUser;
        this.addTime = addTime;
    }
    
	/** 传入所有参数的构造函数*/
    public CommonUrlList(Long posId, String url,String urlName,String postil, Long addUser, Date addTime,
    		Long uptUser, Date uptTime, Short delFlag) {
        // This overwrites the default, so passing null leaves delFlag null instead of
        // DELETE_FLAG_N.
        this.posId = posId;
        this.url = url;
        this.urlName = urlName;
        this.postil = postil;
        this.addUser = addUser;
        this.addTime = addTime;
        this.uptUser = uptUser;
        this.uptTime = uptTime;
        this.delFlag = delFlag;
    }
    
	
	public Long getUrlId() {
		return urlId;
	}
	public void setUrlId(Long urlId) {
		this.urlId = urlId;
	}
	public Long getPosId() {
		return posId;
	}
	public void setPosId(Long posId) {
		this.posId = posId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrlName() {
		return urlName;
	}
	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}
	public String getPostil() {
		return postil;
	}
	public void setPostil(String postil) {
		this.postil = postil;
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
	public Long getUptUser() {
		return uptUser;
	}
	public void setUptUser(Long uptUser) {
		this.uptUser = uptUser;
	}
	public Date getUptTime() {
		return uptTime;
	}
	public void setUptTime(Date uptTime) {
		this.uptTime = uptTime;
	}
	public Short getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(Short delFlag) {
		this.delFlag = delFlag;
	}

	public String getAddUserName() {
		return addUserName;
	}

	public void setAddUserName(String addUserName) {
		this.addUserName = addUserName;
	}

}
