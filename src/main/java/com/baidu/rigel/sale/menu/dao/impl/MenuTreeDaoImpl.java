/*
 * Hibernate queries for MenuTree rows, each built as an HQL string with ids written inline, and
 * all ordered by showNum. findByTreeIdAndAuthTag splits the given apps by their debug value and
 * limits one group's trees to requested or star-prefixed auth tags. Only that case binds a named
 * parameter and so needs a Query of its own.
 */
package com.baidu.rigel.sale.menu.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.menu.bo.MenuApp;
import com.baidu.rigel.sale.menu.bo.MenuTree;
import com.baidu.rigel.sale.menu.dao.MenuTreeDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Query;

public class MenuTreeDaoImpl extends GenericDaoImpl<MenuTree, Long> implements MenuTreeDao {

	@SuppressWarnings("unchecked")
	public List<MenuTree> findByTreeId(final Long treeId) {
		String hql = "from " + MenuTree.class.getName() + " as model where model.treeId = " + treeId
					  + " and model.delFlag = " + Constant.DELETE_FLAG_N + " order by model.showNum";
		return (List<MenuTree>) findByHql(hql, new Object[0]);
	}
	
	@SuppressWarnings("unchecked")
	public List<MenuTree> findByTreeIdAndAuthTag(final List<MenuApp> appList, final String... authTag) {
		// Tree ids of apps whose debug value is anything other than MenuApp.debug_N, null
		// included; their menus get no auth tag filter.
		List<Long> treeIdDebugY = new ArrayList<Long>();
		List<Long> treeIdDebugN = new ArrayList<Long>();
		
		for(int i = 0; i < appList.size(); i++) {
			MenuApp app = appList.get(i);
			if(MenuApp.debug_N.equals(app.getDebug())){
				treeIdDebugN.add(app.getTreeId());
			}else{
				treeIdDebugY.add(app.getTreeId());
			}
		}
		
		String hql = "from " + MenuTree.class.getName() + " as model where model.delFlag = " + Constant.DELETE_FLAG_N;
		List<String> list = null;
		
		// With both groups present, the N group's tag filter is wrapped in parentheses and ORed
		// with the Y group: delFlag = N and ((treeId in N-ids and tag filter) or treeId in Y-ids).
		if(treeIdDebugN.size() > 0 && treeIdDebugY.size() > 0){
			hql += " and ((model.treeId in " + ArrayUtil.toStringForSql(treeIdDebugN.toArray(new Long[]{}));
	
			// Without tags, N-group menus are limited to auth tags that start with '*'.
			if(authTag == null || authTag.length == 0) {
				hql += " and model.authTag like '*%') or model.treeId in "
								+ ArrayUtil.toStringForSql(treeIdDebugY.toArray(new Long[]{})) + " )";
			}else{
				// Filling list here later decides whether the query has to bind :authTags.
				list = new ArrayList<String>();
				for(int i=0; i < authTag.length; i++){
					list.addAll(Arrays.asList(authTag[i]));
				}
				hql += " and (model.authTag in (:authTags) or model.authTag like '*%')) or model.treeId in "
								+ ArrayUtil.toStringForSql(treeIdDebugY.toArray(new Long[]{})) + " )";
			}
		}else{
			// Here at most one group is non-empty; with an empty appList neither branch adds a
			// tree filter and only the delete flag applies.
			if(treeIdDebugN.size() > 0){
				hql += " and model.treeId in " + ArrayUtil.toStringForSql(treeIdDebugN.toArray(new Long[]{}));
				
				if(authTag == null || authTag.length == 0) {
					hql += " and model.authTag like '*%'";
				}else{
					list = new ArrayList<String>();
					for(int i=0; i < authTag.length; i++){
						list.addAll(Arrays.asList(authTag[i]));
					}
					hql += " and (model.authTag in (:authTags) or model.authTag like '*%')";
				}
			}
			
			if(treeIdDebugY.size() > 0){
				hql += " and model.treeId in " + ArrayUtil.toStringForSql(treeIdDebugY.toArray(new Long[]{}));
			}
		}
		
		hql += " order by model.showNum";

		// With no tags the HQL has no :authTags placeholder and runs through findByHql; otherwise
		// the tags are bound as a collection on a Query from getSession().
		if(list == null || list.size() == 0) {
			return (List<MenuTree>) findByHql(hql, new Object[0]);
		} else {
			Query query = getSession().createQuery(hql);
			query.setParameterList("authTags", list);
			return query.list();
		}
	}

	@SuppressWarnings("unchecked")
	public List<MenuTree> findByParentId(final Long parentId) {
		String hql = "from " + MenuTree.class.getName() + " as model where model.parentId = " + parentId
					  + " and model.delFlag = " + Constant.DELETE_FLAG_N + " order by model.showNum";
		return (List<MenuTree>) findByHql(hql, new Object[0]);
	}
	
	@SuppressWarnings("unchecked")
	public List<MenuTree> findRootByTreeId(final Long treeId) {
		String hql = "from " + MenuTree.class.getName() + " as model where model.treeId = " + treeId 
				  + " and model.delFlag = " + Constant.DELETE_FLAG_N
				  + " and model.parentId is null order by model.showNum";
		return (List<MenuTree>) findByHql(hql, new Object[0]);
	}
	
	@SuppressWarnings("unchecked")
	public List<MenuTree> findByIds(final Long[] ids) {
		// This query has no delFlag condition, so rows with a set delete flag are returned too.
		String hql = "from "  + MenuTree.class.getName()
				+ " as model where model.id in " + ArrayUtil.toStringForSql(ids) + " order by model.showNum";

		return (List<MenuTree>) findByHql(hql, new Object[0]);
	}
	
}
