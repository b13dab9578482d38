/*
 * Declares URL reads: a customer's CustUrl list, and one string per customer id for a batch.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustUrl;

import java.util.List;
import java.util.Map;

public interface CustUrlMgr {

	public List<CustUrl> findByCustId(Long custId);
	public Map<Long, String> findByCustIds(List<Long> custIds);
}
