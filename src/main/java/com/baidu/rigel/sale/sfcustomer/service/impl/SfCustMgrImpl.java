/*
 * Implements the customer lookup service by forwarding every call unchanged to a SfCustomerDao,
 * with no checks or result handling of its own.
 */
package com.baidu.rigel.sale.sfcustomer.service.impl;

import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;
import com.baidu.rigel.sale.sfcustomer.service.SfCustMgr;

import java.util.List;
import java.util.Map;

public class SfCustMgrImpl implements SfCustMgr {
	/**
	 * Must be set through setSfCustomerDao before any lookup; while it is null, each lookup throws
	 * NullPointerException.
	 */
	private SfCustomerDao sfCustomerDao;

	@Override
	public List<Map<String, Object>> findSfCustByPhone(String phone) {
		return sfCustomerDao.findSfCustByPhone(phone);
	}

	@Override
	public List<Map<String, Object>> findSfCustByPhone(String phone, int count) {
		return sfCustomerDao.findSfCustByPhone(phone, count);
	}

	public SfCustomerDao getSfCustomerDao() {
		return sfCustomerDao;
	}

	public void setSfCustomerDao(SfCustomerDao sfCustomerDao) {
		this.sfCustomerDao = sfCustomerDao;
	}

	@Override
	public List<Long> exactMatchAllCustUrlCustName(String url, String custName) {
		return sfCustomerDao.exactMatchAllCustUrlCustName(url, custName);
	}

	@Override
    public List<Map<String, Object>> exactMatchCustUrl(String url) {
	    return sfCustomerDao.exactMatchCustUrl(url);
    }
}
