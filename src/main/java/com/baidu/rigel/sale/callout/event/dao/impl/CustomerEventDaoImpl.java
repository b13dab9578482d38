/*
 * Hibernate-backed data access for CustomerOptChange records, built on GenericDaoImpl.
 * getLastChangeForRollback uses a criteria query to pick the newest undoable change for a
 * customer. getCurrentFollowUser runs native SQL to read the customer's follower id. Each method
 * returns null when nothing is found.
 */
package com.baidu.rigel.sale.callout.event.dao.impl;

import com.baidu.rigel.sale.callout.event.bo.CustomerOptChange;
import com.baidu.rigel.sale.callout.event.dao.CustomerEventDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CustomerEventDaoImpl extends GenericDaoImpl<CustomerOptChange, Long>
		implements CustomerEventDao {


	@Override
	public CustomerOptChange getLastChangeForRollback(Long custId) {
		// Filters on the customer and a state equal to NEED_ROLLBACK, sorts by newest addTime
		// first, and passes 0 and 1 as paging bounds; only element 0 is ever read.
		List<CustomerOptChange> ret = super.findByCriteria(0, 1, Order.desc("addTime"),
				Restrictions.eq("custId", custId),
				Restrictions.eq("state", CustomerOptChange.NEED_ROLLBACK)	);
		// A null or empty result means the customer has no undoable change, so the method returns
		// null instead of throwing.
		if(ret==null||ret.size() == 0) {
			return null;
		}
		return ret.get(0);
	}

	@Override
	public Long getCurrentFollowUser(Long custId) {

		StringBuffer sql = new StringBuffer();
		// The id is placed into the SQL text, so a null custId produces the literal
		// "cust_id=null".
		sql.append("select follow_id from tb_follow_assign where cust_id="+custId);
		List<Map<String, Object>> result = findBySql(sql.toString(), new Object[]{}, new Integer[]{});
		
		// If several rows come back, only the first row's follow_id is used.
		if(result != null && !result.isEmpty()){
			Map<String, Object> map = result.get(0);
			Object obj = map.get("follow_id");
			// Converts through toString, so any numeric column type works; for example, a value 42
			// becomes "42" and then 42L. A non-numeric value throws NumberFormatException.
			Long followId = obj == null ? null : Long.valueOf(obj.toString());
			return followId;
		} 
		return null;
	}
	
}
