/*
 * Declares lookups of AutoAuditInfo data keyed by customer id, singly or for a list, plus the ids
 * of similar customers; AutoAuditInfoMgrImpl answers every one through AutoAuditInfoDao.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;

import java.util.List;
import java.util.Map;

public interface AutoAuditInfoMgr {
	
	public List<AutoAuditInfo> findByCustId(Long aaId);
	
	/**
	*@Description: 根据代理商id查询对应的相似代理商列表
	*@param aaId 代理商id
	*@return 相似代理商id的集合
	 */
	public List<Long> findSimiliCustIdByCustId(Long aaId);

	/**
	 * The list overload returns raw column maps rather than AutoAuditInfo objects, unlike the
	 * single-id form above.
	 */
	public List<Map<String, Object>> findByCustId(List<Long> aaIds);
	
	public List<AutoAuditInfo> findNoSaleByCustId(Long custId);
	
	public Map<Long, List<AutoAuditInfo>> findByCustIds(List<Long> custIds);
}
