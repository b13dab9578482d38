/*
 * Contract for fetching all enabled menus of one application, by its name.
 */
package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.Menu;

import java.util.List;

public interface MenuServiceWrapper {

	List<Menu> getAllEnabledMenuByAppName(String appName) throws RemoteServiceException ;

}
