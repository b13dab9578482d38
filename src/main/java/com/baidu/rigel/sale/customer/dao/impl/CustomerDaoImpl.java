/*
 * Reads and updates customer data through Hibernate criteria, HQL and native session queries,
 * Spring JdbcTemplate, and the inherited findBySql and executeBySql helpers. Most lookups return
 * customer ids or small maps keyed by column name. The nested mappers ItemMapper, QueryMapper and
 * IdMapper turn each JDBC row into a Long id or such a map. Several searches join tb_customer with
 * the follow-assign, distribute and phone tables to report a customer's follower or assignment
 * times, or to exclude customers that already have a follower. Some queries build id lists with
 * ArrayUtil.toStringForSql and embed them directly in the SQL text.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.jdbc.core.RowMapper;

/**
 * 客户信息数据访问层实现类
 * 
 * 
 */
public class CustomerDaoImpl extends GenericDaoImpl<Customer, Long>
        implements CustomerDao {

    @SuppressWarnings("unchecked")
    @Override
    public List<Customer> findCustInfo(List<Long> list) {
        // Returns customers whose custId is in list, newest addTime first.
        return super.findByCriteria(Order.desc("addTime"),
                Restrictions.in("custId", list));
    }

    /**
     * 在系统中按全称精确匹配查找客户
     * 
     * @param custFullName
     * @return 客户ID列表
     */
    public List<Long> exactMatchCustName(String custFullName) {
        // A null name gives an empty list, but an empty string is still queried.
        if (null == custFullName) return new ArrayList<Long>();
        StringBuffer sb = new StringBuffer("");
        sb.append("select cust_id                  \n");
        sb.append("from tb_customer                \n");
        sb.append("where cust_full_name = ?        \n");

        Object[] params = {custFullName};
        int[] types = {Types.VARCHAR};

        return super.findBySql(new ItemMapper(), sb.toString(), params, types);
    }

    /**
     * Reads only cust_id, so every query sharing this mapper must select a column with that name.
     */
    protected static class ItemMapper implements GenericRowMapping<Long> {
        @Override
        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("cust_id");
        }
    }

    @Override
    public List<Map<String, Object>> findCustByCustIds(List<Long> custIds) {
        if (custIds == null || custIds.size() == 0) return new ArrayList<Map<String, Object>>();
        // Left joins keep customers that have no follow or distribute row. A customer with several
        // matching rows in either joined table appears once per combination.
        String sql =
                " select cust.auto_audit_type,follow.follow_id,follow.assign_time,"
                        + "cust.add_time,"
                        + "cust.add_user,dis.distribute_time,"
                        + "cust.cust_id,cust.cust_stat_1,"
                        + "cust.cust_stat_2,cust.cust_type,"
                        + "cust.cust_name,cust.cust_branch_name,cust.pose_id from tb_customer cust left join tb_follow_assign follow "
                        + " on cust.cust_id = follow.cust_id left join tb_cust_distribute dis on cust.cust_id = dis.cust_id"
                        + " where cust.cust_id in "
                        + ArrayUtil.toStringForSql(custIds.toArray(new Long[0]));
        return getJdbcTemplate().query(sql, new QueryMapper());
    }

    /**
     * Numeric columns read with getShort or getLong come back as 0 when NULL, and timestamps come
     * back as null. The add_user column is stored under the key "add_ucid".
     */
    protected static class QueryMapper implements GenericRowMapping<Map<String, Object>> {
        @Override
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("auto_audit_type", rs.getShort("auto_audit_type"));
            map.put("cust_id", rs.getLong("cust_id"));
            map.put("cust_stat_1", rs.getShort("cust_stat_1"));
            map.put("cust_stat_2", rs.getShort("cust_stat_2"));
            map.put("cust_type", rs.getShort("cust_type"));
            map.put("cust_name", rs.getString("cust_name"));
            map.put("cust_branch_name", rs.getString("cust_branch_name"));
            map.put("follow_id", rs.getLong("follow_id")); // 跟进人ID
            map.put("assign_time", rs.getTimestamp("assign_time")); // 指派日期
            map.put("add_time", rs.getTimestamp("add_time")); // 新增日期
            map.put("add_ucid", rs.getLong("add_user")); // 操作人ID
            map.put("distribute_time", rs.getTimestamp("distribute_time")); // 分配时间
            map.put("pose_id", rs.getLong("pose_id"));
            return map;
        }
    }

    /**
     * 按查询条件（新增人、新增时间、客户名称、联系人、联系电话）查找客户ID，
     * 最多返回10条，传入custId时排除该客户
     * 
     * @param custId
     *            需要排除的客户ID，可为null
     * @param queryName
     *            查询条件名
     * @param queryValue
     *            查询条件值
     * @param beginDate
     *            新增时间起
     * @param endDate
     *            新增时间止
     * @return 客户ID列表
     */
    public List<Number> findCustByCondition(Long custId, String queryName, String queryValue, Date beginDate, Date endDate) {
        // queryName picks a single filter. For example, queryName "custName", queryValue " Acme "
        // and custId 7 build "select cust_id from tb_customer where 1=1 and (cust_full_name = ? or
        // cust_name = ?) and cust_id != ? limit 10" with the arguments Acme, Acme and 7.
        List list = new ArrayList();
        int limit = 10;
        List argList = new ArrayList();
        // The constant 1=1 lets every optional filter be appended starting with " and ".
        String sql = "select cust_id from tb_customer where 1=1 ";
        Query query;
        if ("addUserName".equals(queryName)) {
            if (!StringUtils.isNull(queryValue)) {
                sql += " and add_user = ? ";
                // A non-numeric value makes Long.valueOf throw NumberFormatException.
                argList.add(Long.valueOf(queryValue));
            }
        } else if ("addTime".equals(queryName)) {
            // If both dates are null, no time filter is added and the tail still returns up to 10
            // ids.
            if (beginDate != null) {
                sql += " and add_time > ? ";
                argList.add(beginDate);
            }
            if (endDate != null) {
                sql += " and add_time < ? ";
                argList.add(endDate);
            }
        } else if ("custName".equals(queryName)) {
            // For addUserName, custName and contactName, a blank value adds no filter and falls
            // through to the shared tail, which returns any 10 customers apart from custId. The
            // phone branch does the same.
            if (!StringUtils.isNull(queryValue)) {
                sql += " and (cust_full_name = ? or cust_name = ?)";
                argList.add(queryValue.trim());
                argList.add(queryValue.trim());
            }
        } else if ("contactName".equals(queryName)) {
            if (!StringUtils.isNull(queryValue)) {
                // The contact branch returns its own HQL result directly and skips the shared
                // tail. The limit is applied through setMaxResults.
                String queryCustId = "select model.custId from CustContact as model where model.contactName = ? ";
                if (custId != null) queryCustId += " and model.custId != ?";
                query = getSession().createQuery(queryCustId);
                query.setString(0, queryValue.trim());
                if (custId != null) query.setLong(1, custId);
                query.setMaxResults(limit);
                list = query.list();
                return list;
            }
        } else if ("contactPhone".equals(queryName)) {
            if (!StringUtils.isNull(queryValue)) {
                // A phone matches either the bare number or the area code joined to the number.
                // For example, area code "010" with number "12345678" matches the value
                // "01012345678".
                String queryCustId = "select distinct(c.cust_id) from tb_phone p left join tb_cust_contact c on p.contact_or_recipId=c.contact_id where (p.ph_num = ? or CONCAT(p.ph_area_code,p.ph_num) = ?) and flag=0 ";
                if (custId != null) queryCustId += " and c.cust_id != ?";
                query = getSession().createSQLQuery(queryCustId);
                query.setString(0, queryValue.trim());
                query.setString(1, queryValue.trim());
                if (custId != null) query.setLong(2, custId);
                query.setMaxResults(limit);
                list = query.list();
                return list;
            }
        } else {
            // An unknown queryName returns an empty list.
            return list;
        }
        if (custId != null) {
            sql += " and cust_id != ?";
            argList.add(custId);
        }
        // The limit is appended last, after every filter.
        sql += " limit " + limit;
        list = getJdbcTemplate().query(sql, argList.toArray(), new ItemMapper());
        return list;
    }

    /**
     * 查找全称为custName的cust.
     * 
     * @param custName
     *            客户名
     * @return 客户ID列表
     */
    @SuppressWarnings("unchecked")
    public List<Long> getCustomerByFullName(final String custName) {
        if (!StringUtils.checkStr(custName)) return new ArrayList<Long>();
        List<Long> result = null;
        StringBuffer sb = null;
        final List<Object> param = new ArrayList<Object>();
        List<Integer> paramType = new ArrayList<Integer>();

        sb = new StringBuffer("");
        sb.append("select cust_id             \n");
        sb.append("from tb_customer           \n");
        sb.append("where cust_full_name = ?        \n");

        param.add(custName);
        paramType.add(Types.VARCHAR);

        // Runs the full-name match and maps each row through ItemMapper.
        result = super.findBySql(new ItemMapper(), sb.toString(), param.toArray(), paramType.toArray(new Integer[0]), -1, -1);

        // A null result from findBySql is turned into an empty list.
        if (result == null) result = new ArrayList<Long>();
        return result;
    }

    /**
     * The ids are embedded in the SQL text. Duplicate ids give a single map entry, and a NULL
     * pose_id becomes 0 through getLong.
     */
    public Map<Long, Long> findCustPosIdById(Long... custId) {
        if (custId == null || custId.length == 0) return new HashMap<Long, Long>();
        String sql =
                "select cust_id,pose_id from tb_customer where cust_id in " + ArrayUtil.toStringForSql(custId);
        List<Map<String, Long>> list = getJdbcTemplate().query(sql, new RowMapper() {

            @Override
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                Map<String, Long> map = new HashMap<String, Long>();
                Long custId = rs.getLong("cust_id");
                Long poseId = rs.getLong("pose_id");
                map.put("cust_id", custId);
                map.put("pose_id", poseId);
                return map;
            }
        });
        Map<Long, Long> map = new HashMap<Long, Long>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Long> temp = list.get(i);
            map.put(temp.get("cust_id"), temp.get("pose_id"));
        }
        return map;
    }

    @Override
    public Long getFollower(Long custid) {
        // Returns null for a null id and also when no follow row exists.
        if (custid == null) return null;
        String sql = "select follow_id from tb_follow_assign where cust_id=? limit 1";
        Object[] param = {custid};
        int[] paramType = {Types.INTEGER};
        List<Long> rs = super.findBySql(new IdMapper(), sql, param, paramType);
        if (rs == null || rs.size() == 0) return null;
        return rs.get(0);
    }

    /**
     * Reads follow_id, so only queries that select that column can use it.
     */
    protected static class IdMapper implements
            GenericRowMapping<Long> {
        @Override
        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("follow_id");
        }
    }

    /**
     * 根据客户全称及电话查找未指派跟进人的客户
     * 
     * @param custName
     *            客户名称
     * @param phoneNum
     *            电话
     * @param areaCode
     *            区号
     * @param type
     *            判断类型，(0,号码与区号都比较，1只比较号码，其它不比较电话)
     * @return 客户ID列表
     */
    @SuppressWarnings("unchecked")
    public List<Long> getCustomerIDByFullNameAndPhone(final String custName, String phoneNum, String areaCode, int type) {
        // type 0 matches both number and area code, type 1 matches only the number, and any other
        // value ignores the phone. Only phones with flag 0 and del_flag 0 count. Customers listed
        // in tb_follow_assign are excluded, and a customer with several matching phones appears
        // once per phone.
        if (!StringUtils.checkStr(custName)) return new ArrayList<Long>();
        List<Long> result = null;
        StringBuffer sb = null;
        final List<Object> param = new ArrayList<Object>();
        List<Integer> paramType = new ArrayList<Integer>();

        sb = new StringBuffer("");
        sb.append(" select c.cust_id from ");
        sb.append(" tb_customer c,tb_phone p ");
        sb.append(" where c.cust_id=p.cust_id and p.flag=0 and p.del_flag=0 ");
        sb.append(" and c.cust_full_name=? ");
        param.add(custName);
        paramType.add(Types.VARCHAR);

        if (type == 0) {
            sb.append(" and p.ph_num=? ");
            param.add(phoneNum);
            paramType.add(Types.VARCHAR);
            sb.append(" and p.ph_area_code=? ");
            param.add(areaCode);
            paramType.add(Types.VARCHAR);
        } else if (type == 1) {
            sb.append(" and p.ph_num=? ");
            param.add(phoneNum);
            paramType.add(Types.VARCHAR);
        }
        sb.append(" and c.cust_id not in (select f.cust_id from tb_follow_assign f)");
        result = super.findBySql(new ItemMapper(), sb.toString(), param.toArray(), paramType.toArray(new Integer[0]), -1, -1);

        if (result == null) result = new ArrayList<Long>();
        return result;
    }

    @Override
    public void updateCustomer(Customer customer) {
        // Pending changes are flushed before clear() detaches everything in the session, so
        // clearing does not lose them. Merge then copies customer onto a freshly loaded instance
        // instead of clashing with an object already in the session.
        this.getSession().flush();
        this.getSession().clear();
        getHibernateTemplate().merge(customer);
    }

    @Override
    public Date getDistributeTime(Long custId) {
        // Returns the first distribute_time found, or null when there is no row.
        String sql =
                "select distribute_time from tb_cust_distribute where cust_id = " + custId;
        SQLQuery query = getSession().createSQLQuery(sql);
        List list = query.list();
        if (list != null && list.size() > 0) {
            return (Date) list.get(0);
        }
        return null;
    }

    @Override
    public List<Long> exactMatchCustBranchName(String custBranchName, Long custType) {
        // A null name or type gives an empty list. Type 1 compares the name with cust_name, type 3
        // compares it with cust_branch_name, and any other type throws IllegalArgumentException.
        if (custBranchName == null || custType == null) return new ArrayList<Long>();
        String sql = null;
        if (custType == 1) {
            sql =
                    "select cust_id from tb_customer where cust_name = ? and cust_type=" + custType;
        } else if (custType == 3) {
            sql =
                    "select cust_id from tb_customer where cust_branch_name = ? and cust_type=" + custType;
        } else
            throw new IllegalArgumentException("cust type is wrong!");
        Object[] params = {custBranchName};
        int[] types = {Types.VARCHAR};
        return super.findBySql(new ItemMapper(), sql, params, types);
    }

    @Override
    public void updateAllCustomerState(List<Customer> list) {
    	// Runs one update per customer, in list order, writing both status pairs and the update
    	// audit fields keyed by cust_id.
    	String sql = "update tb_customer set cust_stat_1=?, cust_stat_2=?, cust_his_stat_1=?, cust_his_stat_2=?, upd_time=?, upd_user=? where cust_id=?";
    	for(Customer customer : list){
    		executeBySql(sql, new Object[]{customer.getCustStat1(),customer.getCustStat2(),customer.getCustHisStat1(),customer.getCustHisStat2(),customer.getUpdTime(),customer.getUpdUser(), customer.getCustId()});
    	}
	}
    
    @Override
    public Long getCurrFollowID(long custID) {
    	String sql = "select follow_id from tb_follow_assign where " +
			 		" cust_id=:custID limit 1";
    	// addScalar makes follow_id come back as a Long. LIMIT 1 keeps uniqueResult to at most one
    	// row, and it returns null when there is none.
    	Query query = this.getSession()
    	.createSQLQuery(sql)
    	.addScalar("follow_id", Hibernate.LONG)
    	.setParameter("custID", custID);
    	
    	return (Long)query.uniqueResult();
    }

    @Override
    public boolean findByCustIdsAndPosid(List<Long> custIdList, Long posid, Long custId){
    	if (null == custIdList || 0 == custIdList.size())
    		return false;	    	
    	// Counts customers in custIdList that pass the optional poseId filter, are not custId, and
    	// have custStat1 of 0, 1, 3 or 4. For example, list [5, 8], posid 2 and custId 5 return
    	// true only if customer 8 has poseId 2 and one of those statuses.
    	String hql = "select count(model.custId) from " + Customer.class.getName() +
    				 " as model where model.custId in "
    				 + ArrayUtil.toStringForSql(custIdList.toArray(new Long[0]));
    	// 如果传入posid
    	if (null != posid){
    		hql += " and model.poseId = " + posid;
    	}

		// 修改的时候不需要与自己进行比较
		if (custId != null) {
			hql += " and model.custId <> " + custId;
		}
    	hql += " and model.custStat1 in (" + 0
    													+ "," + 1
    													+ "," + 3
    													+ "," + 4 + ")";
    	Long count = (Long)this.getSession().createQuery(hql).uniqueResult();
    	
    	if(count > 0)
    		return true;
    	else
    		return false;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public Map<Long, String> findCustNameById(Long... custId) {
    	if (custId == null || custId.length == 0) {
    		return new HashMap<Long, String>();
		}
		String sql = "select cust_id,cust_full_name from tb_customer where cust_id in (:custIds)";
		// The native query returns each row as an Object[]. The id goes through Number, so any
		// numeric type the driver returns is converted to long.
		List list = getSession().createSQLQuery(sql).setParameterList("custIds", custId).list();
    	Map<Long, String> map = new HashMap<Long, String>();
    	for (int i = 0 ;i < list.size(); i++) {
    		Object[] temp = (Object[]) list.get(i);   
    		map.put(((Number)temp[0]).longValue(), (String)temp[1]);
		}
    	return map;
	}

	@Override
	public Map<String, Object> findCustInfoById(Long custId) {
		Map<String, Object> result = new HashMap<String, Object>();
		// A null or zero id, or a missing customer, returns null rather than an empty map. A found
		// customer gives a map with four keys.
		if (null == custId || custId == 0)
			return null;
		else {
			Customer customer = findById(custId);
			if (null == customer)
				return null;
			result.put("custId",customer.getCustId());
			result.put("custFullName",customer.getCustFullName());
			result.put("poseId",customer.getPoseId());
			result.put("custInputType",customer.getCustInputType());
		}
		return result;
	}

}
