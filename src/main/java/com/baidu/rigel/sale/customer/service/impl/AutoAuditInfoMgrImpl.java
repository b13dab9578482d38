/*
 * Implements AutoAuditInfoMgr as a pass-through: each method hands its argument unchanged to the
 * injected AutoAuditInfoDao and returns the DAO result as is. aaInfoDao must be set through the
 * setter before any call.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao;
import com.baidu.rigel.sale.customer.service.AutoAuditInfoMgr;

import java.util.List;
import java.util.Map;

public class AutoAuditInfoMgrImpl implements AutoAuditInfoMgr{

	/**
	 * The DAO handle is public as well as exposed through the getter and setter, so it can be
	 * replaced directly.
	 */
	public AutoAuditInfoDao aaInfoDao;

	public AutoAuditInfoDao getAaInfoDao() {
		return aaInfoDao;
	}

	public void setAaInfoDao(AutoAuditInfoDao aaInfoDao) {
		this.aaInfoDao = aaInfoDao;
	}

	@Override
	public List<AutoAuditInfo> findByCustId(Long aaId) {
		return aaInfoDao.findByCustId(aaId);
	}
	
	@Override
	public List<Long> findSimiliCustIdByCustId(Long aaId) {
		return aaInfoDao.findSimiliCustIdByCustId(aaId);
	}

	@Override
	public List<Map<String, Object>> findByCustId(List<Long> aaIds) {
		return aaInfoDao.findByCustId(aaIds);
	}
	
	@Override
	public List<AutoAuditInfo> findNoSaleByCustId(Long custId) {
		// Delegates to the DAO method findNoSaleCustId, whose name differs from this method's.
		return aaInfoDao.findNoSaleCustId(custId);
	}
	
	@Override
	public Map<Long, List<AutoAuditInfo>> findByCustIds(List<Long> custIds) {
		return aaInfoDao.findByCustIds(custIds);
	}

}
