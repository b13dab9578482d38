/*
 * Implements contact lookups in three ways: HQL through the generic DAO helpers, native SQL mapped
 * onto CustContact through the Hibernate session, and JDBC queries whose cust_id column ItemMapper
 * reads. The customer-id finders return a new empty collection for null or empty input. Otherwise
 * they keep only rows whose del_flag equals Constant.DELETE_FLAG_N. findByIds does not test that
 * flag.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.dao.CustContactDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;

public class CustContactDaoImpl extends GenericDaoImpl<CustContact,Long> implements CustContactDao{

	public List<CustContact> findByCustId(Long custId) {
		List<CustContact> list = null;
		if (custId == null || custId < 1) {
			list = new ArrayList<CustContact>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("from com.baidu.rigel.sale.customer.bo.CustContact as model where model.").append(CUST_ID).append(" = ? and model.")
			.append(DEL_FLAG).append(" = ").append(Constant.DELETE_FLAG_N);
			String hql = buffer.toString();
			list = this.findByHql(CustContact.class, hql, custId);
		}
		return list;
	}
	
	public List<Long> findCustIdByContNm(String contactName) {
		int[] type = new int[] { Types.VARCHAR };
		Object[] object = new Object[] { contactName };
		// contactName is bound as VARCHAR and must match exactly. Each matching undeleted contact
		// adds its cust_id, so a customer with two such contacts appears twice.
		return super.findBySql(new ItemMapper(),"select cust_id from tb_cust_contact where contact_name = ? and del_flag="+Constant.DELETE_FLAG_N, object, type);
	}

	/***
	 * RowMapper
	 */
	protected static class ItemMapper implements GenericRowMapping<Long> {
		public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getLong("cust_id");
		}

	}
	
	public Map<Long,CustContact> findFirstByCustId(List<Long> custIds) {
		List<CustContact> list = null;
		Map<Long,CustContact> map = null;
		if (custIds == null || custIds.size() == 0) {
			map = new HashMap<Long, CustContact>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("select * from tb_cust_contact where cust_id in ");
			buffer.append(ArrayUtil.toStringForSql(custIds.toArray(new Long[]{})));
			buffer.append(" and del_flag = ");
			buffer.append(Constant.DELETE_FLAG_N);
			// Grouping by cust_id collapses the result to one contact row per customer, and the
			// query does not fix which row that is.
			buffer.append(" group by cust_id");
			String sql = buffer.toString();
			SQLQuery query = this.getSession().createSQLQuery(sql);
			// addEntity maps the selected columns onto CustContact, which is why the query selects
			// * rather than named columns.
			query.addEntity(CustContact.class);
			list = query.list();
			map = new HashMap<Long,CustContact>();
			// Keys the map by customer id; if two rows shared an id, the later row would replace
			// the earlier one.
			for(int i = 0 ; i < list.size(); i++){
				map.put(list.get(i).getCustId(), list.get(i));
			}  
		}
		return map;
	}
	
	public List<CustContact> findByIds(Long[] contactIds) {
		List<CustContact> list = null;
		if (contactIds == null || contactIds.length == 0) {
			list = new ArrayList<CustContact>();
		} else {
			// Adds no delete-flag condition, and writes the ids into the HQL as text rather than
			// binding them.
			String hql = "from " + CustContact.class.getName() + " as model where model.contactId in "
					+ ArrayUtil.toStringForSql(contactIds);
			list = this.findByHql(hql);
		}
		return list;
	}
	
	public Long findCountByContactId(Long contactId) {
		// Counts the undeleted contacts of the customer that owns contactId. If contactId matches
		// no row, the subquery yields NULL and the count is 0.
		String sql = "SELECT COUNT(*) FROM tb_cust_contact where cust_id = (SELECT cust_id FROM tb_cust_contact where contact_id = ?) and del_flag = ?";
		return this.getJdbcTemplate().queryForLong(sql, new Object[] {contactId,Constant.DELETE_FLAG_N});
	}	
	
	public List<Long> findCustIdByContNmInAband(String contactName) {
		int[] type = new int[] { Types.VARCHAR };
		Object[] object = new Object[] { contactName };
		// Works like findCustIdByContNm but reads tb_aband_cust_contact, reusing ItemMapper.
		return super.findBySql(new ItemMapper(),"select cust_id from tb_aband_cust_contact where contact_name = ? and del_flag="+Constant.DELETE_FLAG_N, object, type);
	}

	public List<CustContact> findContactByCustIdList(List<Long> custIdList) {
		List<CustContact> list = null;
		if (custIdList == null || custIdList.size() == 0) {
			list = new ArrayList<CustContact>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("select * from tb_cust_contact where cust_id in ");
			buffer.append(ArrayUtil.toStringForSql(custIdList.toArray(new Long[]{})));
			buffer.append(" and del_flag = ");
			buffer.append(Constant.DELETE_FLAG_N);
			String sql = buffer.toString();
			SQLQuery query = this.getSession().createSQLQuery(sql);
			// Unlike findFirstByCustId, this query does no grouping, so it returns every undeleted
			// contact of every listed customer.
			query.addEntity(CustContact.class);
			list = query.list();
		}
		return list;
	}
	
	public List<CustContact> findByCustIdWithOutContactId(Long custId, Long contactId) {
		List<CustContact> list = null;
		if (custId == null || custId < 1) {
			list = new ArrayList<CustContact>();
		} else {
			StringBuilder buffer = new StringBuilder();
			buffer.append("from com.baidu.rigel.sale.customer.bo.CustContact as model where model.").append(CUST_ID).append(" = ? and model.")
			.append(DEL_FLAG).append(" = ").append(Constant.DELETE_FLAG_N);
			// A null contactId adds no exclusion, so all of the customer's undeleted contacts are
			// returned.
			if(contactId!=null){
				buffer.append(" and model.contactId != ").append(contactId);
			}
			String hql = buffer.toString();
			list = this.findByHql(CustContact.class, hql, custId);
		}
		return list;
	}
}
