/*
 * Declares the whitelist data-access contract over the generic Whitelist DAO keyed by Long: paged
 * and filtered listing, counting, domain lookup by position IDs, distinct updater IDs, and expiry
 * cleanup.
 */
package com.baidu.rigel.sale.callout.whitelist.dao;

import com.baidu.rigel.sale.callout.whitelist.bo.Whitelist;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface WhitelistDao extends GenericDao<Whitelist, Long>{
	/**
	 * 分页查询白名单列表
	 */
	public List<Map<String, Object>> queryWhitelist(Long posid, int curpage,
		int pagesize);
	
	/**
	 * 计算白名单列表数目
	 */
	public Long countWhitelist(Long posid);
	
	public boolean isExist(String domain,Long[] posids);
	
	/**
	 * 删除过期的白名单
	 */
	public int deleteOverTimeWhiteList();
	
	public List<Map<String, Object>> queryWhitelist(Map<String, Object> map);

	public List<Long> getUCidList(Map<String, Object> map);
}
