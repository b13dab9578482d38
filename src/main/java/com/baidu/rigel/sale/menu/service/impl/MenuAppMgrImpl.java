/*
 * Service over MenuAppDao that passes lookups straight through and collects the tree ids of an
 * application's MenuApp rows.
 */
package com.baidu.rigel.sale.menu.service.impl;

import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.dao.MenuAppDao;
import com.baidu.rigel.sale.menu.service.MenuAppMgr;

import java.util.ArrayList;
import java.util.List;

public class MenuAppMgrImpl implements MenuAppMgr {

	private MenuAppDao menuAppDao;
	
	public List<MenuApp> findAll(){
		return menuAppDao.findAll();
	}

	public List<MenuApp> findByAppId(Long appId) {
		return menuAppDao.findByAppId(appId);
	}

	/**
	 * A null appId returns an empty list without querying; otherwise one tree id is added per
	 * MenuApp row, in query order, with duplicates kept.
	 */
	public List<Long> findTreeIdByAppId(Long appId) {
		List<Long> treeIdList = new ArrayList<Long>();
		if(appId == null){
			return treeIdList;
		}
		
		List<MenuApp> appList = this.findByAppId(appId);
		for(int i = 0; i < appList.size(); i++){
			MenuApp app = appList.get(i);
			treeIdList.add(app.getTreeId());
		}
		return treeIdList;
	}

	public MenuAppDao getMenuAppDao() {
		return menuAppDao;
	}

	public void setMenuAppDao(MenuAppDao menuAppDao) {
		this.menuAppDao = menuAppDao;
	}
    
}
