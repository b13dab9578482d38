/*
 * Declares the lookups for a customer's auto-audit records on top of the generic DAO. In
 * AutoAuditInfoDaoImpl, the finders skip rows flagged deleted, and deleteByCustId sets that flag.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface AutoAuditInfoDao extends GenericDao<AutoAuditInfo,Long>{
	
	public static final String CUST_ID = "custId";
	
	/**
	 * AutoAuditInfoDaoImpl compares this property with AutoAuditInfo.CUST_SOURCE_SALE to separate
	 * sale-source rows from the rest.
	 */
	public static final String CUST_SOURCE = "custSource";
	
	public List<AutoAuditInfo> findByCustId(Long custId);
	
	public List<Long> findSimiliCustIdByCustId(Long custId);
	
	public List<AutoAuditInfo> findNoSaleCustId(Long custId);
	
	public List<Map<String, Object>> findByCustId(List<Long> custId);
	public void deleteByCustId(Long custId);
	public Map<Long,List<AutoAuditInfo>> findByCustIds(List<Long> custIds);
}
