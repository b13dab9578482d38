/*
 * Hibernate DAO for MenuApp that builds an HQL string and runs it through the inherited findByHql.
 */
package com.baidu.rigel.sale.menu.dao.impl;

import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.dao.MenuAppDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

public class MenuAppDaoImpl extends GenericDaoImpl<MenuApp, Long> implements MenuAppDao {

	@SuppressWarnings("unchecked")
	public List<MenuApp> findByAppId(final Long appId) {
		// appId is written into the HQL text itself, so findByHql gets no positional values.
		String hql = "from " + MenuApp.class.getName() 
						+ " as model where model.appId = " + appId;
		return (List<MenuApp>) findByHql(hql, new Object[0]);
	}

}
