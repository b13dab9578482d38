/*
 * Declares data access for CustomerStat on top of the generic DAO: option lists, a query and a
 * matching row count driven by one QueryLanguage, a lookup by a list of ids, and an update of
 * either the audit fields or the cleanout fields.
 */
package com.baidu.rigel.sale.custdata.dao;

import com.baidu.rigel.sale.custdata.bo.CustomerStat;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.List;

public interface CustomerDataStatDao extends GenericDao<CustomerStat, Long> {
	
	public List getCustTrade1List();
	public List getCustStat1List();
	public List getIntentLevelList();
	public List getCustDataListByQuery(QueryLanguage ql) throws Exception;
	public Long getTotalCountCustDataListByQuery(QueryLanguage ql) throws Exception;
	
	public List<CustomerStat> findById(List<Long> ids);
	
	/**
	 * 审核或清洗表数据更新
	 * @param custStat
	 */
	public void updateAuditOrCleanout(CustomerStat custStat);
}
