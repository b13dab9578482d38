/*
 * Serializable bundle of a user's roles as plain strings, with their AuthInfo permissions and
 * OpType entries. Each setter stores the given list reference and each getter returns it.
 */
package com.baidu.rigel.servicegateway.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的role和auth信息
 *
 */
@SuppressWarnings("serial")
public class UserRoleAuth implements Serializable{

	private List<String> roles;
	private List<AuthInfo> authes;
	private List<OpType> optypes;
	
	public List<String> getRoles() {
		return roles;
	}
	public List<AuthInfo> getAuthes() {
		return authes;
	}
	public List<OpType> getOptypes() {
		return optypes;
	}
	public void setRoles(List<String> roles) {
		this.roles = roles;
	}
	public void setAuthes(List<AuthInfo> authes) {
		this.authes = authes;
	}
	public void setOptypes(List<OpType> optypes) {
		this.optypes = optypes;
	}
	
	
}
