/*
 * Implements the whitelist service by passing every call unchanged to a ShifenCustWhitelistDao,
 * with no checks or logic of its own. The DAO arrives through the setter, so it must be set before
 * any other method is called.
 */
package com.baidu.rigel.sale.callout.shifencustwhitelist.service.impl;

import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;
import com.baidu.rigel.sale.callout.shifencustwhitelist.dao.ShifenCustWhitelistDao;
import com.baidu.rigel.sale.callout.shifencustwhitelist.service.ShifenCustWhitelistMgr;

import java.util.List;

public class ShifenCustWhitelistMgrImpl implements ShifenCustWhitelistMgr {

	/**
	 * The only collaborator; it stays null until setShifenCustWhitelistDao is called, and every
	 * operation goes through it.
	 */
	private ShifenCustWhitelistDao shifenCustWhitelistDao;
	
	public void addShifenCustWhitelist(ShifenCustWhitelist shifenCustWhitelist) {
		shifenCustWhitelistDao.addShifenCustWhitelist(shifenCustWhitelist);
		
	}

	public void delShifenCustWhitelist(Long ID) {
		shifenCustWhitelistDao.delShifenCustWhitelist(ID);
	}

	public ShifenCustWhitelist queryShifenCustWhitelist(Long ID) {
		// Maps to the DAO's findById, so the result for an unknown ID is whatever the DAO returns.
		return shifenCustWhitelistDao.findById(ID);
	}

	@Override
	public List<ShifenCustWhitelist> query(String custName, String url,
			Long assignedSale, Long createID, List<Long> posids,
			int curpage, int pagesize) {
		return shifenCustWhitelistDao.query(custName, url, assignedSale, createID, posids, curpage, pagesize);
	}
	@Override
	public Long count(String custName, String url,
			Long assignedSale, Long createID, List<Long> posids,
			int curpage, int pagesize) {
		// Takes the same paging arguments as query, so callers can pass one set of filters to both
		// calls.
		return shifenCustWhitelistDao.count(custName, url, assignedSale, createID, posids, curpage, pagesize);
	}

	@Override
	public ShifenCustWhitelist exactMatchURL(String url) {
		return shifenCustWhitelistDao.exactMatchURL(url);
	}

	public ShifenCustWhitelistDao getShifenCustWhitelistDao() {
		return shifenCustWhitelistDao;
	}

	public void setShifenCustWhitelistDao(
			ShifenCustWhitelistDao shifenCustWhitelistDao) {
		this.shifenCustWhitelistDao = shifenCustWhitelistDao;
	}

	@Override
	public List<Long> getAllCreateID(List<Long> posIds) {
	
		// Returns the DAO's list for the given position IDs as it comes.
		return shifenCustWhitelistDao.getAllCreateID(posIds);
	}
	@Override
	public List<Long> getAllAssignedSaleID(List<Long> posIds) {
		return shifenCustWhitelistDao.getAllAssignedSaleID(posIds);
	}

	
}
