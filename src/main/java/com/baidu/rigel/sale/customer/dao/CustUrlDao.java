/*
 * Declares URL and domain matching queries for customers on top of the generic DAO. Depending on
 * the method, it returns entity lists, row maps or a Long-keyed map of strings.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CustUrlDao extends GenericDao<CustUrl,Long>{

	public static final String CUST_ID = "custId";
	public static final String CUST_URL_NAME = "custUrlName";
	public static final String ADD_USER = "addUser";
	
	public List<CustUrl> findByCustId(Long custId);
	
	public List<Map<String,Object>> exactMatchCustUrl(String custUrl);
	
	public List<Map<String,Object>> exactMatchDomain(String custUrl);
	
	public List<Map<String,Object>> getStartWithPreDomain(String preDomain);
	
	public List<Map<String,Object>> containMatchCustUrl(String custUrl);
	
	/**
	 * Overload of containMatchCustUrl that also takes an int limit.
	 */
	public List<Map<String,Object>> containMatchCustUrl(String custUrl, int limit);
	
	public Map<Long,String> findByCustIds(List<Long> custIds);
}
