/*
 * Read-only service for customer URLs that passes each call straight to the injected CustUrlDao.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.dao.CustUrlDao;
import com.baidu.rigel.sale.customer.service.CustUrlMgr;

import java.util.List;
import java.util.Map;

public class CustUrlMgrImpl implements CustUrlMgr{
	private CustUrlDao custUrlDao;

	public CustUrlDao getCustUrlDao() {
		return custUrlDao;
	}

	public void setCustUrlDao(CustUrlDao custUrlDao) {
		this.custUrlDao = custUrlDao;
	}
	
	public List<CustUrl> findByCustId(Long custId)	{
		return custUrlDao.findByCustId(custId);
	}
	/**
	 * The map's keys are customer ids; how the String values are built is left to the DAO.
	 */
	public Map<Long, String> findByCustIds(List<Long> custIds){
		return custUrlDao.findByCustIds(custIds);
	}
}
