/*
 * Serializable record of a ucid with its idpath and namepath, usable as a Map.Entry keyed by ucid
 * whose value is the record itself; setValue always throws.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于记录用户的路径
 */
public class PosPath implements Serializable, Map.Entry<Long, PosPath>{


	private Long ucid;
	private String idpath;
	private String namepath;
	private String posname;
	
	public Long getUcid() {
		return ucid;
	}
	public String getIdpath() {
		return idpath;
	}
	public String getNamepath() {
		return namepath;
	}
	public void setUcid(Long ucid) {
		this.ucid = ucid;
	}
	public void setIdpath(String idpath) {
		this.idpath = idpath;
	}
	public void setNamepath(String namepath) {
		this.namepath = namepath;
	}
	
	@Override
	public Long getKey() {
		return ucid;
	}
	@Override
	public PosPath getValue() {
		return this;
	}
	@Override
	public PosPath setValue(PosPath value) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Derives the name from namepath, not from the posname field, by taking the text after the
	 * last '/'. For example, "a/b/c" gives "c". With no '/', lastIndexOf returns -1, so the whole
	 * string is returned. A trailing '/' or a null namepath gives "".
	 */
	public String getPosname() {
		if(null == namepath)
			return "";
		else
			return namepath.substring(namepath.lastIndexOf('/')+1,
					namepath.length());
	}
	public void setPosname(String posname) {
		this.posname = posname;
	}
}
