/*
 * Declares a single lookup of a customer's domain records, which CustDomainMgrImpl forwards to
 * CustDomainDao.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustDomain;

import java.util.List;

/**
 * <p>Description: 域名操作接口</p>
 */
public interface CustDomainMgr {
	
	public List<CustDomain> findByCustId(Long custId);
}
