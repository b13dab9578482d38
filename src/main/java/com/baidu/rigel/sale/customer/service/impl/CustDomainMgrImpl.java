/*
 * Implements CustDomainMgr by forwarding findByCustId unchanged to the CustDomainDao injected
 * through setDomainDao, which must be set before the first lookup.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.dao.CustDomainDao;
import com.baidu.rigel.sale.customer.service.CustDomainMgr;

import java.util.List;

/**
* <p>Description: 域名操作接口</p>
 */
public class CustDomainMgrImpl implements CustDomainMgr {
	private CustDomainDao domainDao;

	public CustDomainDao getDomainDao() {
		return domainDao;
	}

	public void setDomainDao(CustDomainDao domainDao) {
		this.domainDao = domainDao;
	}

	@Override
	public List<CustDomain> findByCustId(Long custId) {
		return domainDao.findByCustId(custId);
	}

}
