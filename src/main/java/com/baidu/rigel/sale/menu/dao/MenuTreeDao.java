package com.baidu.rigel.sale.menu.dao;

import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.bo.MenuTree;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Lookups on menu nodes. Every query except findByIds skips deleted rows through delFlag, and
 * results are ordered by showNum.
 */
public interface MenuTreeDao extends GenericDao<MenuTree, Long> {

	/**
	 * 根据树权限查属于该树权限的所有菜单
	 * @param treeId
	 * @return
	 */
    public List<MenuTree> findByTreeId(final Long treeId);
	
	/**
	 * 根据应用权限查菜单-所有树权限菜单(带权限信息，但不是根)
	 * @param appList
	 * @param authTag
	 * @return
	 */
    public List<MenuTree> findByTreeIdAndAuthTag(final List<MenuApp> appList, final String... authTag);

	/**
	 * 根据父ID查下级
	 * @param parentId
	 * @return
	 */
	public List<MenuTree> findByParentId(final Long parentId);

	/**
	 * 根据树权限查根菜单
	 * @param treeId
	 * @return
	 */
	public List<MenuTree> findRootByTreeId(final Long treeId);

	/**
	 * 根据菜单Id查菜单
	 * @param ids
	 * @return
	 */
	public List<MenuTree> findByIds(final Long[] ids);
}
