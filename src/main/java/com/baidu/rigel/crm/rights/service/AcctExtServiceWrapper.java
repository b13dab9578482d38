/*
 * Contract for account lookups, by ucid or by a batch of ucnames. Every call can fail with
 * RemoteServiceException, so callers must handle remote failure.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.User;

import java.util.List;

public interface AcctExtServiceWrapper {
	
	User getUser(Long ucid) throws RemoteServiceException;
	
	boolean isAgentUser(Long ucid) throws RemoteServiceException;

	List<User> getUserListByUcname(String[] ucnames) throws RemoteServiceException;
	
}
