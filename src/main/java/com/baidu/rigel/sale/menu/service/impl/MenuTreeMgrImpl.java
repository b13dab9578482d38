/*
 * Edits and soft-deletes MenuTree rows and turns flat menu query results into parent-child trees.
 * Menus come from MenuTreeDao, either for an app list with auth tags or for one whole tree id.
 * tree() first loads missing ancestors through checkTree and process, then links children to
 * parents in place and returns the roots. changeMap turns those roots recursively into nested
 * maps, and findTreeMapByAppId looks up the app rows through MenuAppMgr first.
 */
package com.baidu.rigel.sale.menu.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.bo.MenuTree;
import com.baidu.rigel.sale.menu.dao.MenuTreeDao;
import com.baidu.rigel.sale.menu.service.MenuAppMgr;
import com.baidu.rigel.sale.menu.service.MenuTreeMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MenuTreeMgrImpl implements MenuTreeMgr {

	private MenuTreeDao menuTreeDao;
	private MenuAppMgr menuAppMgr;
	
	public MenuTree findById(Long id){
		return menuTreeDao.findById(id);
	}
	
	public void edit(MenuTree menu) {
		menuTreeDao.makePersistent(menu);
	}

	/**
	 * Soft delete: the row stays, and only its delete flag, update time and updating user change.
	 */
	public void delete(Long id, Long opId){
		MenuTree menu = this.findById(id);
		menu.setDelFlag(Constant.DELETE_FLAG_Y);
		menu.setUpdTime(new Date());
		menu.setUpdUser(opId);
		menuTreeDao.makePersistent(menu);
	}

	public List<MenuTree> findByTreeIdAndAuthTag(List<MenuApp> appList, String... authTag) {
		// A null or empty app list returns an empty list before the DAO, whose query would
		// otherwise filter on the delete flag alone.
		if(appList == null || appList.size() == 0){
			return new ArrayList<MenuTree>();
		}

		return menuTreeDao.findByTreeIdAndAuthTag(appList, authTag);
	}
	
	public List<MenuTree> findTree(List<MenuApp> appList, String... authTag){
		List<MenuTree> menuList = this.findByTreeIdAndAuthTag(appList, authTag);
		
		List<MenuTree> rootTree = tree(menuList);
		return rootTree;
	}
	
	/**
	 * 查询子树
	 * @param menuList
	 * @return 返回子树根
	 */
	private List<MenuTree> tree(List<MenuTree> menuList){
		if(menuList == null || menuList.size() == 0){
			return new ArrayList<MenuTree>();
		}

		List<MenuTree> rootTree = new ArrayList<MenuTree>();
		Map<Long, MenuTree> menuMap = new HashMap<Long, MenuTree>();
		
		// 拼树
		for(int i = 0; i < menuList.size(); i++){
			MenuTree menu = menuList.get(i);
			menuMap.put(menu.getId(), menu);
		}
		// Ancestors missing from the query result are added to both menuList and menuMap, so
		// parents outside the original result can still be linked.
		checkTree(menuList, menuMap);
		// The TreeSet reorders the list by MenuTree's natural ordering and drops entries that
		// compare equal.
		menuList = new ArrayList<MenuTree>(new TreeSet<MenuTree>(menuList));
		for(int i = 0; i < menuList.size(); i++){
			MenuTree menu = menuList.get(i);
			// A parent id of null or 0 marks a root.
			if(menu.getParentId() == null || menu.getParentId() == 0){
				rootTree.add(menu);
			}
		}
		
		// Menus whose parent id is not in menuMap are neither roots nor attached, so they drop out
		// of the result.
		menuList.removeAll(rootTree);
		for(int i = 0; i < menuList.size(); i++){
			MenuTree menu = menuList.get(i);
			Long menuParentId = menu.getParentId();
			if(menuMap.keySet().contains(menuParentId)){
				MenuTree parent = menuMap.get(menuParentId);
				parent.getChildMenu().add(menu);
				menu.setParent(parent);
			}
		}

		return rootTree;
	}
	
	/**
	 * 检测树
	 * @param menuList
	 * @param menuMap
	 */
	private void checkTree(List<MenuTree> menuList, Map<Long, MenuTree> menuMap){
		Set<Long> parentIds = new HashSet<Long>();
		
		for(int i = 0; i < menuList.size(); i++){
			MenuTree menu = menuList.get(i);
			Long menuParentId = menu.getParentId();
			// Only parent ids absent from the current result are collected; ids already present
			// need no extra query.
			if(menuParentId != null && !menuMap.keySet().contains(menuParentId)){
				parentIds.add(menuParentId);
			}
		}
		
		if(parentIds.size() > 0){
			process(menuList, menuMap, parentIds);
		}
	}
	
	/**
	 * 处理(递归) 
	 * @param menuList
	 * @param menuMap
	 * @param parentIds
	 */
	private void process(List<MenuTree> menuList, Map<Long, MenuTree> menuMap, Set<Long> parentIds){
		// Example: a result holding only menu 5 with parent 2 fetches 2; if 2's parent is 1, the
		// next round fetches 1, and when 1 has a null parent the empty id set ends the recursion.
		if(parentIds.size() > 0){
			List<MenuTree> parents = menuTreeDao.findByIds(parentIds.toArray(new Long[]{}));
			Set<Long> parentIdList = new HashSet<Long>();
			
			for(int i = 0; i < parents.size(); i++){
				MenuTree parent = parents.get(i);
				// A parent id of null or 0 ends the climb along that branch.
				if(parent.getParentId() != null && !(parent.getParentId() == 0)
							&& !menuMap.keySet().contains(parent.getParentId())){
					parentIdList.add(parent.getParentId());
				}
				
				menuList.add(parent);
				menuMap.put(parent.getId(), parent);
			}

			process(menuList, menuMap, parentIdList);
		}
	}
	
	public List<Map<String,Object>> findTreeMap(List<MenuApp> appList, String... authTag){
		List<MenuTree> temp = this.findTree(appList, authTag);
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
		for(int i = 0; i < temp.size(); i++){
			list.add(changeMap(temp.get(i)));
		}
		return list;
	}
	
	public List<Map<String, Object>> findTreeMapByAppId(Long appId, String... authTags){
		List<MenuApp> appList = menuAppMgr.findByAppId(appId);
		// An application with no MenuApp rows gets an empty list without a menu query.
		if(appList == null || appList.size() == 0){
			return new ArrayList<Map<String, Object>>();
		}
		return this.findTreeMap(appList, authTags);
	}
	
	public List<Map<String, Object>> findFullTreeMap(Long treeId){
		// All undeleted menus of the tree, with no auth tag filter, are linked into trees and
		// converted to maps.
		List<MenuTree> menuList = menuTreeDao.findByTreeId(treeId);
		
		List<MenuTree> rootTree = tree(menuList);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i = 0; i < rootTree.size(); i++){
			list.add(changeMap(rootTree.get(i)));
		}
		return list;
	}
	
	/**
	 * A null menu becomes an empty map; otherwise childMenu holds the children, converted the same
	 * way down the whole tree.
	 */
	private Map<String,Object> changeMap(MenuTree menuTree){
		Map<String,Object> map = new HashMap<String,Object>();
		if(menuTree != null){
			List<Map<String,Object>> childMap = new ArrayList<Map<String,Object>>();
			map.put("menuName", menuTree.getMenuName());
			map.put("parentId", menuTree.getParentId());
			map.put("authTag", menuTree.getAuthTag());
			map.put("treeId", menuTree.getTreeId());
			map.put("id", menuTree.getId());
			map.put("showNum", menuTree.getShowNum());
			map.put("menuUrl", menuTree.getMenuUrl());
			map.put("targetFlag", menuTree.getTargetFlag());
			map.put("childMenu", childMap);

			List<MenuTree> childTree = menuTree.getChildMenu();
			for(int i = 0; i < childTree.size(); i++){
				childMap.add(changeMap(childTree.get(i)));
			}
		}
		return map;
	}
	
	public List<MenuTree> findRootByTreeId(Long treeId){
		// A null or non-positive tree id returns an empty list without querying.
		if(treeId == null || treeId <= 0) {
			return new ArrayList<MenuTree>();
		}
		return menuTreeDao.findRootByTreeId(treeId);

	}
	
	public List<MenuTree> findByParentId(Long parentId){
		return menuTreeDao.findByParentId(parentId);
	}

	public MenuTreeDao getMenuTreeDao() {
		return menuTreeDao;
	}

	public void setMenuTreeDao(MenuTreeDao menuTreeDao) {
		this.menuTreeDao = menuTreeDao;
	}

	public MenuAppMgr getMenuAppMgr() {
		return menuAppMgr;
	}

	public void setMenuAppMgr(MenuAppMgr menuAppMgr) {
		this.menuAppMgr = menuAppMgr;
	}

	
}
