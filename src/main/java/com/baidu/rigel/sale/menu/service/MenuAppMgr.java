package com.baidu.rigel.sale.menu.service;

import com.baidu.rigel.sale.menu.bo.MenuApp;

import java.util.List;

/**
 * Read access to MenuApp rows. findTreeIdByAppId returns an empty list for a null appId.
 */
public interface MenuAppMgr {

	/**
	 * 查询所有权限
	 * @return
	 */
    public List<MenuApp> findAll();

    /**
     * 根据应用ID查所有权限
     * @param appId
     * @return
     */
    public List<MenuApp> findByAppId(final Long appId);
    
    /**
     * 根据应用ID查询树权限ID
     * @param appId
     * @return
     */
    public List<Long> findTreeIdByAppId(final Long appId);
    
}
