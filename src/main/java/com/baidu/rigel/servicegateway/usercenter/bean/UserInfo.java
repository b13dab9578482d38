/*
 * Serializable aggregate of what is known about one user: basic User data, permissions, positions,
 * optypes, role and auth tags, permission URLs and an optype map by posid. Each setter stores the
 * reference it receives and each getter returns that same reference. Changes made to a returned
 * collection therefore change this object's state.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable{

    /**
     * ucid is held apart from user; nothing here keeps it equal to user.getUcid().
     */
    private Long ucid;
	/**
	 * 基本信息
	 */
	private User user;
	/**
	 * 权限列表
	 */
	private List<AuthInfo> authes;
	/**
	 * 岗位列表
	 */
	private List<Position> poses;
	/**
	 * 打散的岗位信息
	 */
	private List<OpType> optypes;

	/**
	 * roleTags and authTags are Sets, so a repeated tag is kept only once.
	 */
	private Set<String> roleTags;
	private Set<String> authTags;
	/**
	 * 当前用户的所有权限链接
	 */
	private SortedSet<String> authUrls;
	/**
	 * 以posid为键值的OpType
	 */
	private Map<Long,OpType> posid2optype;


	public Long getUcid() {
		return ucid;
	}
	public User getUser() {
		return user;
	}
	public List<AuthInfo> getAuthes() {
		return authes;
	}
	public List<Position> getPoses() {
		return poses;
	}
	public List<OpType> getOptypes() {
		return optypes;
	}
	public Set<String> getRoleTags() {
		return roleTags;
	}
	public Set<String> getAuthTags() {
		return authTags;
	}
	/**
	 * posid2optype and optypes are set separately; nothing here fills one from the other or keeps
	 * them in step.
	 */
	public Map<Long, OpType> getPosid2optype() {
		return posid2optype;
	}
	public void setUcid(Long ucid) {
		this.ucid = ucid;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setAuthes(List<AuthInfo> authes) {
		this.authes = authes;
	}
	public void setPoses(List<Position> poses) {
		this.poses = poses;
	}
	public void setOptypes(List<OpType> optypes) {
		this.optypes = optypes;
	}

	public void setRoleTags(Set<String> roleTags) {
		this.roleTags = roleTags;
	}
	public void setAuthTags(Set<String> authTags) {
		this.authTags = authTags;
	}
	public void setPosid2optype(Map<Long, OpType> posid2optype) {
		this.posid2optype = posid2optype;
	}
	public SortedSet<String> getAuthUrls() {
		return authUrls;
	}
	public void setAuthUrls(SortedSet<String> authUrls) {
		this.authUrls = authUrls;
	}

}
