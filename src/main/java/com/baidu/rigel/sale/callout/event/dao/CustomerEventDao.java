/*
 * Adds two queries to the generic Long-keyed CustomerOptChange DAO: the newest change that can be
 * undone, and a customer's current follower.
 */
package com.baidu.rigel.sale.callout.event.dao;

import com.baidu.rigel.sale.callout.event.bo.CustomerOptChange;
import com.baidu.rigel.util.dao.GenericDao;

public interface CustomerEventDao extends GenericDao<CustomerOptChange, Long>{

	/**
	 * 获取最近的一条可以回收的Data
	 * @param custId
	 * @return
	 */
	public CustomerOptChange getLastChangeForRollback(Long custId);

	/**
	 * 获取当前跟进人
	 * @param custId
	 * @return
	 */
	Long getCurrentFollowUser(Long custId);
}
