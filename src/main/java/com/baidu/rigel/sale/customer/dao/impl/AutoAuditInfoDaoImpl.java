/*
 * Implements the auto-audit lookups with HQL through the generic DAO helpers, native SQL for the
 * row-map variant, and a JDBC update for deletion. Each finder returns a new empty collection for
 * null or empty input without querying. Otherwise each finder keeps only rows whose delete flag
 * equals Constant.DELETE_FLAG_N. deleteByCustId sets the flag to DELETE_FLAG_Y, so those rows drop
 * out of every later lookup.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoAuditInfoDaoImpl extends GenericDaoImpl<AutoAuditInfo,Long> implements AutoAuditInfoDao{

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao#findByCustId(java.lang.Long)
	 */
	public List<AutoAuditInfo> findByCustId(Long custId) {
		List<AutoAuditInfo> list = null;
		// Null, zero or negative ids short-circuit to a fresh empty list; for example, custId 0
		// returns [] with no database call.
		if (custId == null || custId < 1) {
			list = new ArrayList<AutoAuditInfo>();
		} else {
			StringBuilder buffer = new StringBuilder();
			// The delete-flag value is written into the HQL text, while the customer id is bound
			// to the ? placeholder.
			buffer.append("from com.baidu.rigel.sale.customer.bo.AutoAuditInfo as model where model.").append(CUST_ID).append(" = ? and model.delFlag = ").append(Constant.DELETE_FLAG_N);
			String hql = buffer.toString();
			list = this.findByHql(AutoAuditInfo.class, hql, custId);
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao#findSimiliCustIdByCustId(java.lang.Long)
	 */
	public List<Long> findSimiliCustIdByCustId(Long custId) {
		List<Long> list = null;
		if (custId == null || custId < 1) {
			list = new ArrayList<Long>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("select model.similiCustId from com.baidu.rigel.sale.customer.bo.AutoAuditInfo as model where model.").append(CUST_ID).append(" = ? ");
			// Keeps only rows whose source equals AutoAuditInfo.CUST_SOURCE_SALE and selects only
			// similiCustId, so the result is a list of ids rather than entities.
			buffer.append(" and model.").append(CUST_SOURCE).append(" = ").append(AutoAuditInfo.CUST_SOURCE_SALE);
			buffer.append(" and model.delFlag = ").append(Constant.DELETE_FLAG_N);
			String hql = buffer.toString();
			list = this.findByHql(Long.class, hql, custId);
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao#findNoSaleCustId(java.lang.Long)
	 */
	public List<AutoAuditInfo> findNoSaleCustId(Long custId) {
		List<AutoAuditInfo> list = null;
		if (custId == null || custId < 1) {
			list = new ArrayList<AutoAuditInfo>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("from com.baidu.rigel.sale.customer.bo.AutoAuditInfo as model where model.").append(CUST_ID).append(" = ? ");
			// Keeps rows whose source differs from CUST_SOURCE_SALE, which is the opposite test to
			// findSimiliCustIdByCustId, and returns whole entities rather than ids.
			buffer.append(" and model.").append(CUST_SOURCE).append(" != ").append(AutoAuditInfo.CUST_SOURCE_SALE);
			buffer.append(" and model.delFlag = ").append(Constant.DELETE_FLAG_N);
			String hql = buffer.toString();
			list = this.findByHql(AutoAuditInfo.class, hql, custId);
		}
		return list;
	}
	
	public List<Map<String, Object>> findByCustId(List<Long> custId) {
		// The parameter and type arrays are empty because the ids are written into the SQL text
		// and nothing is bound.
		Object[] object = new Object[] {};
		int[] type = new int[] {};
		List<Map<String, Object>> list = null;
		if (custId == null || custId.size() == 0) {
			list = new ArrayList<Map<String, Object>>();
		} else {
			// The ids are rendered into the IN clause by StringUtils.tokenizeListToString.
			// Ordering by cust_id keeps each customer's rows next to each other in the result.
			String query = "select a.cust_id cust_id \n"
					      +", a.auto_audit_info auto_audit_info \n"
					      +", a.auto_audit_type auto_audit_type \n"
					      +"from tb_auto_audit_info a  \n"
					      +"where a.del_flag = " + Constant.DELETE_FLAG_N + " and a.cust_id in "
					      + StringUtils.tokenizeListToString(custId, ","	,false, false) + " \n"
					      +"order by a.cust_id";
			list = super.findBySql(query, object, type);
		}
		return list;
	}
	
	public void deleteByCustId(Long custId) {
		if (custId == null) {
			return;
		}
		// Performs a soft delete: rows stay in tb_auto_audit_info with del_flag set to
		// DELETE_FLAG_Y, which hides them from every finder here. Only null is rejected, so any
		// other id, even 0, runs the update.
		final String sql = "update tb_auto_audit_info set del_flag = "+ Constant.DELETE_FLAG_Y+ " where cust_id = " + custId;
		this.getJdbcTemplate().execute(sql);
	}
	public Map<Long, List<AutoAuditInfo>> findByCustIds(List<Long> custIds) {
		List<AutoAuditInfo> list = null;
		Map<Long,List<AutoAuditInfo>> map = null;
		if (custIds == null || custIds.size() == 0) {
			map = new HashMap<Long, List<AutoAuditInfo>>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("from com.baidu.rigel.sale.customer.bo.AutoAuditInfo as model where model.").append(CUST_ID).append(" in "+ArrayUtil.toStringForSql(custIds.toArray(new Long[]{}))+" and model.delFlag = ").append(Constant.DELETE_FLAG_N);
			String hql = buffer.toString();
			// HibernateTemplate.find runs the HQL with no bound parameters, since the ids are
			// already in the text.
			list = this.getHibernateTemplate().find(hql);
			AutoAuditInfo aaInfo  = null;
			List<AutoAuditInfo> tempList = null;
			map = new HashMap<Long, List<AutoAuditInfo>>();
			// Groups the rows by customer id in query order; for example, rows (5,a), (7,b), (5,c)
			// give {5=[a,c], 7=[b]}. Ids with no rows get no key.
			for(int i = 0 ; i < list.size(); i++){
				aaInfo  = list.get(i);
				tempList = map.get(aaInfo.getCustId());
				if(tempList == null){
					tempList = new ArrayList<AutoAuditInfo>();
					map.put(aaInfo.getCustId(), tempList);
				}
				tempList.add(aaInfo);
			}
		}
		return map;
	}
}
