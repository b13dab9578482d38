/*
 * User lookups scoped by a unit type: by ucid, by real name, or by a named property matched
 * against several values. Every call can fail with RemoteServiceException.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.User;

import java.util.List;

public interface NewAcctExtServiceWrapper {

	User getUserByUcid(Long ucid, Integer unitTypeId) throws RemoteServiceException;

	List<User> getUserListByRealName(String realName, Integer unitTypeId) throws RemoteServiceException;
	
	List<User> getUserListByProperty(String property, String[] value, Integer unitType) throws RemoteServiceException;


}
