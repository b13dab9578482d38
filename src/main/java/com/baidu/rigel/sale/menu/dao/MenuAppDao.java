/*
 * Declares the lookup of MenuApp rows by application id on top of the generic MenuApp DAO.
 */
package com.baidu.rigel.sale.menu.dao;

import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface MenuAppDao extends GenericDao<MenuApp, Long> {

	/**
	 * 查找应用权限
	 * @param appId
	 * @return
	 */
    public List<MenuApp> findByAppId(final Long appId);

}
