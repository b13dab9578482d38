/*
 * Serializable record of one optype string tied to a ucid and posid. It also acts as a Map.Entry
 * keyed by posid, with the object itself as the value.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * pos对应的操作类型
 * 
 */
public class OpType implements Serializable,Map.Entry<Long, OpType>{
    private Long ucid;
    private Long posid;	
    private String optype;	
    @Deprecated    
    private Long poslevel; 
    
    
	public Long getUcid() {
		return ucid;
	}
	public Long getPosid() {
		return posid;
	}
	public String getOptype() {
		return optype;
	}
	public Long getPoslevel() {
		return poslevel;
	}
	public void setUcid(Long ucid) {
		this.ucid = ucid;
	}
	public void setPosid(Long posid) {
		this.posid = posid;
	}
	public void setOptype(String optype) {
		this.optype = optype;
	}
	public void setPoslevel(Long poslevel) {
		this.poslevel = poslevel;
	}
	@Override
	public Long getKey() {
		return posid;
	}
	@Override
	public OpType getValue() {
		return this;
	}
	/**
	 * Always throws UnsupportedOperationException; change the record through its setters.
	 */
	@Override
	public OpType setValue(OpType value) {
		throw new UnsupportedOperationException();
	}
    
	
}
