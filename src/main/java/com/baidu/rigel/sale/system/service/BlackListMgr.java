/*
 * Declares the blacklist service: it lists and counts active entries through a query built by the
 * caller, finds existing customers that match a name and an optional phone, and adds or
 * soft-deletes entries, which also sets or clears the black flag on linked customers.
 */
package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.List;

public interface BlackListMgr {
	
	public List getSetterList();
	
	public List getBlackListByQuery(QueryLanguage ql)throws Exception;
	
	public Long getTotalBlackListByQuery(QueryLanguage ql)throws Exception;
	
	public List getDuplicateSfCustomer(String custName)throws Exception;
	
	public List<Long> getDuplicateCustomerId(String custName)throws Exception;
	
	public List getDuplicateSfCustomer(String custName, String custPhone)throws Exception;
	
	public List<Long> getDuplicateCustomerId(String custName, String custPhone)throws Exception;
	
	public void addToBlackList(Blacklist blackList)throws Exception;
	
	public void delBlackList(Long id, Long modUserId)throws Exception;
}
