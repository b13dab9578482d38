/*
 * Declares the customer service operations: changing the two status codes together with the
 * verifying position and user, for one customer (optionally with extra attributes) or for a list.
 * It also covers loading a customer with or without related info, updating customer data and
 * website domains and urls, position and follower lookups, rollback, distribution time, and
 * recording a follow visit with a status change.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CustomerMgr {
	
	public boolean updCustStat(Long custId, Short custStat1, Short custStat2, Long verifyPosId, Long verifyUserId);
	
	public boolean updCustStat(Long custId, Short custStat1, Short custStat2, Long verifyPosId, Long verifyUserId, Map<String, Object> attr);
	
	/**
	 * Batch form of the status change taking a list of customer ids with one shared pair of status
	 * codes and verifier.
	 */
	public boolean updCustStat(List<Long> custIds, Short custStat1, Short custStat2, Long verifyPosId, Long verifyUserId);
	
	/**
	 * 获取客户详细信息(如：客户联系人、客户域名...)
	 * @param custId 客户id
	 * @return 获取客户对象
	 */
	public Customer findCustWithInfoById(Long custId);
	
	/**
	 * 获取客户
	 * @param custId 客户id
	 * @return 获取客户对象
	 */
	public Customer findCustById(Long custId);
	
	/**
	 * 更新客户信息
	 * @param cust
	 */
	public void updateCust(Customer cust);
	
	/**
	 * 获取客户跟进职位
	 * @param custId 客户id
	 */
	public Map<Long, Long> findCustPosIdById(Long... custId);

	/**
	 * 更新客户的域名和网址
	 */
	public boolean updateWebsite(Long custId, List<CustDomain> domains, List<CustUrl> urls);

	public void rollbackCust(Long custId);

	/**
	* <p>Description:获取当前客户的当前所属人的分配时间 </p>
	 */
	public Date getDistributeTime(Long custId);
	
	/**
	* <p>Description: 添加拜访跟进记录，同时更新客户信息</p>
	 */
	public boolean addFollow(Long custId, Short state1, Short state2, Long posId, Long userId);

	public Long getFollower(Long custId);
	
}
