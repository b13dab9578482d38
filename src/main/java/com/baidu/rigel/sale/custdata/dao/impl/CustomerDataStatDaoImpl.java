/*
 * Implements the customer statistics DAO on the generic Hibernate DAO. The option lists run fixed
 * SQL that returns value/text columns. The QueryLanguage methods run the caller's SQL and then
 * count over it with the same arguments. A null query result becomes an empty list or 0.
 */
package com.baidu.rigel.sale.custdata.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.custdata.bo.CustomerStat;
import com.baidu.rigel.sale.custdata.dao.CustomerDataStatDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CustomerDataStatDaoImpl extends GenericDaoImpl<CustomerStat, Long> implements CustomerDataStatDao {

	@SuppressWarnings("unchecked")
	public List getCustTrade1List() {
		StringBuilder sql = new StringBuilder();
		// Takes only level-1 trades whose del_flag equals Constant.DELETE_FLAG_N; the flag is
		// concatenated into the SQL, so the argument arrays are empty.
		sql.append("select t.cust_trade_id value,t.trade_name text from td_cust_trade t where t.trade_level=1 and t.del_flag="+Constant.DELETE_FLAG_N);
		
		List result = null;
		result = super.findBySql(sql.toString(), new Object[]{}, new int[]{});
		
		// Callers get a list and never null; each list query below uses the same fallback.
		if (result == null) {
			result = new ArrayList();
		}
		
		return result;
	}

	@SuppressWarnings("unchecked")
	public List getCustStat1List() {
		StringBuilder sql = new StringBuilder();
		sql.append("select t.sn  value,t.name text from td_dic t where t.groupid=1");
		
		List result = null;
		result = super.findBySql(sql.toString(), new Object[]{}, new int[]{});
		
		if (result == null) {
			result = new ArrayList();
		}
		
		return result;
	}

	@SuppressWarnings("unchecked")
	public List getIntentLevelList() {
		StringBuilder sql = new StringBuilder();
		sql.append("select t.cust_level_id value,t.level_name text from tb_cust_level t where t.del_flag="+Constant.DELETE_FLAG_N+" order by orderby");
		
		List result = null;
		result = super.findBySql(sql.toString(), new Object[]{}, new int[]{});
		
		if (result == null) {
			result = new ArrayList();
		}
		
		return result;
	}

	@SuppressWarnings("unchecked")
	public List getCustDataListByQuery(QueryLanguage ql) throws Exception {
		// A null query object fails with ServiceException before any SQL runs.
		if (ql == null) {
			
			throw new ServiceException("查询参数出错");
		}
		List result = null;
		String sql = ql.toSQL();
		Object[] param = ql.getParamObjects();
		// The values and their SQL types are parallel arrays, one pair per placeholder.
		int[] argTypes = ql.getParamSQLType();
		result = super.findBySql(sql, param, argTypes);
		if(result == null) {
			result = new ArrayList();
		}
		
		return result;
	}
	
	public Long getTotalCountCustDataListByQuery(QueryLanguage ql) throws Exception {
		if (ql == null) {
			
			throw new ServiceException("查询参数出错");
		}
		StringBuilder sql = new StringBuilder();
		// Wraps the query as a derived table, so select ... where a=? becomes select count(*) from
		// (select ... where a=?) tt, and the same arguments still fit in order.
		sql.append("select count(*) from (");
		sql.append(ql.toSQL());
		sql.append(") tt");
		Object[] param = ql.getParamObjects();
		int[] argTypes = ql.getParamSQLType();
		Long result = super.countBySql(sql.toString(), param, argTypes);
		if (result == null) {
			result = 0L;
		}
		return result;
	}
	
	public List<CustomerStat> findById(List<Long> ids) {
		// A null or empty id list gives an empty list without running a query.
		if(ids == null || ids.size() == 0){
			return new ArrayList<CustomerStat>();
		}
	    return super.findByCriteria(Order.desc("lastFollowTime"), Restrictions.in("custId", ids));
	}
	
	/**
	 * 审核或清洗表数据更新
	 * @param custStat
	 */
	public void updateAuditOrCleanout(CustomerStat custStat) {
	    // Builds HQL against the entity, named by its fully qualified class name.
	    String sql = "update " + CustomerStat.class.getName();
	    
	    // auditPass is tested first, so when both pass fields are set only the audit fields are
	    // written.
	    if (custStat.getAuditPass() != null) {
	        sql += " set auditTime = ?,auditUser = ?,auditPass= ?";
	    } else if (custStat.getCleanoutPass() != null) {
	        sql += " set cleanoutTime = ?,cleanoutUser = ?,cleanoutPass= ?";
	    } else {
	        return;
	    }
	    
	    sql += " where custId = ?";

	    Query query = this.getSession().createQuery(sql);

	    // Repeats the same test so the bound values match the SET clause; the chosen user and
	    // custId are unboxed, so they must be non-null.
	    if (custStat.getAuditPass() != null) {
            query.setTimestamp(0, custStat.getAuditTime());
            query.setLong(1, custStat.getAuditUser().longValue());
            query.setLong(2, custStat.getAuditPass().longValue());
        } else {
            query.setTimestamp(0, custStat.getCleanoutTime());
            query.setLong(1, custStat.getCleanoutUser().longValue());
            query.setLong(2, custStat.getCleanoutPass().longValue());
        }
	    
        query.setLong(3, custStat.getCustId().longValue());
        
        query.executeUpdate();
	}
	
}
