/*
 * Contract for looking up authority records by unit, by id or by tag. Each lookup can fail with
 * RemoteServiceException.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.AuthInfo;

import java.util.List;

public interface AuthExtServiceWrapper {
	
	List<AuthInfo> getAuthListByUnitId(Long unitId) throws RemoteServiceException;
	
	AuthInfo getAuthById(Long id) throws RemoteServiceException;
	
	AuthInfo getAuthByTag(String tag) throws RemoteServiceException;
	
}
