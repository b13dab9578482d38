/*
 * Service contract for whitelist entries: listing and counting per position, adding, editing and
 * flag-deleting on behalf of a user ID, lookup by ID, domain checks against one or several
 * positions, and expiry cleanup.
 */
package com.baidu.rigel.sale.callout.whitelist.service;

import com.baidu.rigel.sale.callout.whitelist.bo.Whitelist;

import java.util.List;
import java.util.Map;

public interface WhitelistMgr {
	
	public List<Map<String, Object>> queryWhitelist(Long posid, int curpage,
			int pagesize);

	public Long countWhitelist(Long posid);
	
	public void addWhitelist(Whitelist wl,Long ucid);
	
	public void updateWhitelist(Whitelist wl,Long ucid);
	
	public void delWhitelist(Whitelist wl,Long ucid);
	
	public Whitelist getWhitelistByID(Long id);
	
	public boolean isExist(String domain,Long posid);
	
	public boolean isExist(String domain,Long[] posid);
	
	public void runDeleteOverTimeWhiteList();
	
	public List<Map<String, Object>> queryWhitelist(Map<String, Object> map);

	public List<Long> getUCidList(Map<String, Object> map);

}
