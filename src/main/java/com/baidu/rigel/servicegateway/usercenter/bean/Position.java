/*
 * Serializable record of one position: its id, name and tag, its place in a tree through rootid,
 * roottag and parentid, its type and level, and the app and company it belongs to. It also acts as
 * a Map.Entry keyed by posid with itself as the value, so a position can stand wherever an entry
 * is expected. It carries the same five fields, with the same names and types, as PosLevel.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 岗位信息
 */
public class Position implements Serializable ,Map.Entry<Long, Position>{
    /**
     * 岗位ID
     */
    private Long posid;
    /**
     * 岗位名称
     */
    private String posname;
    /**
     * 根节点名称
     */
    private String roottag;
    /**
     * 根节点ID
     */
    private Long rootid;
    /**
     * 父节点ID
     */
    private Long parentid;
    /**
     * 类型
     */
    private Short postype;
    /**
     * 级别
     */
    private Long level;
	/**
	 * 岗位的tag标签
	 */
	private String postag;
	/**
	 * 岗位路径
	 */
	private String pospath;
	/**
	 * 所属应用ID
	 */
	private Long appid;
	/**
	 * 所属公司ID
	 */
	private Long compid;
	/**
	 * 岗位类型名称
	 */
	private String postypename;
	
	
	/**
	 * Fields are wrapper types and start as null, so getPosid, and with it getKey, returns null
	 * until setPosid is called.
	 */
	public Long getPosid() {
		return posid;
	}
	public String getPosname() {
		return posname;
	}
	public String getRoottag () {
		return roottag;
	}
	public Long getRootid() {
		return rootid;
	}
	public Long getParentid() {
		return parentid;
	}
	public Short getPostype() {
		return postype;
	}
	public Long getLevel() {
		return level;
	}
	public void setPosid(Long posid) {
		this.posid = posid;
	}
	public void setPosname(String posname) {
		this.posname = posname;
	}
	public void setRoottag(String roottag) {
		this.roottag = roottag;
	}
	public void setRootid(Long rootid) {
		this.rootid = rootid;
	}
	public void setParentid(Long parentid) {
		this.parentid = parentid;
	}
	public void setPostype(Short postype) {
		this.postype = postype;
	}
	public void setLevel(Long level) {
		this.level = level;
	}
	public String getPostag() {
		return postag;
	}
	public String getPospath() {
		return pospath;
	}
	public Long getAppid() {
		return appid;
	}
	public Long getCompid() {
		return compid;
	}
	public String getPostypename() {
		return postypename;
	}
	public void setPostag(String postag) {
		this.postag = postag;
	}
	public void setPospath(String pospath) {
		this.pospath = pospath;
	}
	public void setAppid(Long appid) {
		this.appid = appid;
	}
	public void setCompid(Long compid) {
		this.compid = compid;
	}
	public void setPostypename(String postypename) {
		this.postypename = postypename;
	}
	@Override
	public Long getKey() {
		return posid;
	}
	@Override
	public Position getValue() {
		return this;
	}
	/**
	 * Always throws UnsupportedOperationException, so the entry's value cannot be swapped; edit
	 * the fields through the setters instead.
	 */
	@Override
	public Position setValue(Position value) {
		throw new UnsupportedOperationException();
	}
	

	
	
}
