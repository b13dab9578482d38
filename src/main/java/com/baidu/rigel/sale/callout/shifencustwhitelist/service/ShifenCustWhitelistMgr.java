/*
 * Declares the whitelist service: add, delete and fetch records by ID, a filtered paged listing
 * with a count that takes the same arguments, lookup by exact URL, and the creator and
 * assigned-sale IDs for given position IDs.
 */
package com.baidu.rigel.sale.callout.shifencustwhitelist.service;

import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;

import java.util.List;

public interface ShifenCustWhitelistMgr {

	public void addShifenCustWhitelist(ShifenCustWhitelist shifenCustWhitelist);

	public void delShifenCustWhitelist(Long ID);

	public ShifenCustWhitelist queryShifenCustWhitelist(Long ID);

	public List<ShifenCustWhitelist> query(String custName, String url,
			Long assignedSale, Long createID, List<Long> posids,
			int curpage, int pagesize);
	public Long count(String custName, String url,
			Long assignedSale, Long createID, List<Long> posids,
			int curpage, int pagesize);
	
	public ShifenCustWhitelist exactMatchURL(String url);
	
	public List<Long> getAllCreateID(List<Long> posIds);
	public List<Long> getAllAssignedSaleID(List<Long> posIds);

}
