package com.baidu.rigel.sale.menu.service;

import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.bo.MenuTree;

import java.util.List;
import java.util.Map;

/**
 * Menu service. findTree and findTreeMap return only root nodes, and descendants hang off
 * getChildMenu or the "childMenu" map key. delete is a soft delete that sets delFlag and the
 * update time and user. findTreeMapByAppId returns an empty list when the app has no MenuApp rows.
 */
public interface MenuTreeMgr {

	/**
	 * 新增/编辑
     * @param menuTree
     */
    public void edit(final MenuTree menuTree);
    
    /**
     * 根据ID查询菜单
     * @param id
     * @return
     */
    public MenuTree findById(final Long id);
    
    /**
     * 删除菜单
     * @param id
     * @param opId
     */
    public void delete(final Long id, final Long opId);
	
	/**
	 * 根据应用权限查菜单-所有树权限菜单(带权限信息，但不是根)
	 * @param appList
	 * @param authTags
	 * @return
	 */
    public List<MenuTree> findByTreeIdAndAuthTag(final List<MenuApp> appList, final String... authTags);

    /**
	 * 根据应用权限获取菜单树
	 * @param appList
	 * @param authTags
	 * @return
	 */
    public List<MenuTree> findTree(final List<MenuApp> appList, final String... authTags);
    
    /**
	 * 根据应用权限获取菜单树
	 * @param appList
	 * @param authTags
	 * @return
	 */
    public List<Map<String,Object>> findTreeMap(final List<MenuApp> appList, final String... authTags);
    
    /**
     * 查所有树权限菜单
     * @param treeId
     * @return
     */
    public List<Map<String,Object>> findFullTreeMap(final Long treeId);

    /**
     * 根据应用ID获取菜单树
     * @param appId
     * @param authTags
     * @return
     */
    public List<Map<String, Object>> findTreeMapByAppId(final Long appId, final String... authTags);
    
	/**
	 * 根据父ID查下级
	 * @param parentId
	 * @return
	 */
	public List<MenuTree> findByParentId(Long parentId);

	/**
	 * 根据树权限查根菜单
	 * @param treeId
	 * @return
	 */
	public List<MenuTree> findRootByTreeId(Long treeId);
}
