/*
 * Declares three lookups: a user's role and authorities within one app, a role found by its tag,
 * and every authority of an app.
 */
package com.baidu.rigel.servicegateway.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserRoleAuth;

import java.util.List;

public interface AuthService {
	public UserRoleAuth getRoleAuthByUcid(Long ucid, Long appid);
	public RoleInfo getRoleInfoByTag(String tag);
	
	public List<AuthInfo> getAllAuthInfo(Long appid);

}
