/*
 * Serializable pair of a count and a list of ucids. The two setters are independent, so nothing
 * keeps num equal to ucids.size().
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * UCID的列表
 */
public class UcidsList implements Serializable {

	private Long num;
	private List<Long> ucids;
	
	public Long getNum() {
		return num;
	}
	public List<Long> getUcids() {
		return ucids;
	}
	public void setNum(Long num) {
		this.num = num;
	}
	public void setUcids(List<Long> ucids) {
		this.ucids = ucids;
	}
	
	
		
	
}
