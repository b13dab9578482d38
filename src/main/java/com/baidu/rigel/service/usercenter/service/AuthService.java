/*
 * Declares authorization lookups: a user's role authorization by user and role id, role details by
 * tag, and all AuthInfo for a role id.
 */
package com.baidu.rigel.service.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserRoleAuth;

import java.util.List;

public interface AuthService {
    public UserRoleAuth getRoleAuthByUcid(Long ucid, Long roleId);

    public RoleInfo getRoleInfoByTag(String tag);

    public List<AuthInfo> getAllAuthInfo(Long roleId);
}
