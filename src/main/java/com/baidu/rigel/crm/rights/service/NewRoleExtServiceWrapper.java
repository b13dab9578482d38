/*
 * Fetches the AuthInfo list for a role tag within an application, or fails with
 * RemoteServiceException.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.AuthInfo;

import java.util.List;

public interface NewRoleExtServiceWrapper {

	List<AuthInfo> getAuthListByRoleTag(String roleTag, Integer appid) throws RemoteServiceException;
}
