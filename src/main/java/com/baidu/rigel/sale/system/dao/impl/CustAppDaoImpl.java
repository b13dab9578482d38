/*
 * Reads customer-pool rows (table tb_cust_app, entity CustApp) through Hibernate criteria, HQL,
 * mapped SQL and a plain JdbcTemplate query, all on top of GenericDaoImpl. Two row mappers turn
 * SQL rows into pool summaries, with defaults filled in for NULL limits, or into bare user ids.
 * The sale-level filter combines two queries, and for the default level it counts users that have
 * no row as members of that level.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.system.bo.CustApp;
import com.baidu.rigel.sale.system.constant.SystemConstant;
import com.baidu.rigel.sale.system.dao.CustAppDao;
import com.baidu.rigel.sale.system.util.property.SysProperty;
import com.baidu.rigel.sale.system.vo.RetainAndApplyListVO;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

public class CustAppDaoImpl extends GenericDaoImpl<CustApp, Long> implements CustAppDao {
	
	@SuppressWarnings("unchecked")
	public CustApp findByOptId(Long id) {
		// Results are sorted by custAppId ascending, so the lowest-id row for the user comes back,
		// or null when none match.
		List<CustApp> result = super.findByCriteria(Order.asc("custAppId"),new Criterion[]{
				Restrictions.eq("userId", id)});
		if(result!=null&&result.size()>0){
			return result.get(0);
		}
		return null;
	}
	@SuppressWarnings("unchecked")
	public List<CustApp> findByOptId(List<Long> id) {
		return super.findByCriteria(Order.asc("custAppId"),new Criterion[]{
				Restrictions.in("userId", id)});
	}

	/**
	 * 根据ql查找对应的客户考核信息
	 */
	@SuppressWarnings("unchecked")
	public List getRetailAndApplyListByQuery(QueryLanguage ql) throws Exception{
		// A null query, or one whose SQL is null or empty, is rejected before anything runs. Rows
		// are mapped by RetainAndApplyListVOMapper, and a null result becomes an empty list.
		if (ql == null || ql.toSQL() == null||(ql.toSQL()!=null&&ql.toSQL().equals(""))) {
			throw new ServiceException("查询参数不合法");
		}
	    List result = super.findBySql(new RetainAndApplyListVOMapper(),
	    		ql.toSQL(),ql.getParamObjects(),ql.getParamSQLType());
	    if(result==null){
	    	result = new ArrayList();
	    }
	    return result; 
	} 
	/**
	 * 查找ql对应的客户信息
	 */
	@SuppressWarnings("unchecked")
	public List<CustApp> findCustAppByUserIDList(String ids) throws Exception{
		if (ids == null || ids.equals("")) {
			throw new Exception("查询参数不合法");
		}
		// ids会直接拼入HQL，只允许数字、逗号和空白
		if (!ids.matches("[0-9,\\s-]+")) {
			// Null, empty and non-matching input all raise the same plain Exception, so a caller
			// cannot tell them apart by type.
			throw new Exception("查询参数不合法");
		}
		StringBuilder hql = new StringBuilder();
		hql.append("from CustApp s where s.userId in (");
		hql.append(ids);
		hql.append(") ");
		
		List result = null;
		Object[] params = new Object[] {};
		Type[] types = new Type[] {};
		result = super.findByHql(CustApp.class, hql.toString(), params);
		if(result==null){
	    	result = new ArrayList();
	    }
		return result;
	}
	public CustApp findCustAppByUserId(Long userId) {
		// A null id raises a RuntimeException. Otherwise the method returns the first matching row
		// in whatever order the query gives, or null.
		if (userId == null) {
			throw new RuntimeException("查询参数不合法");
		}
		StringBuilder hql = new StringBuilder();
		hql.append("from CustApp s where s.userId=?");
		List result = null;
		Object[] params = new Object[] { userId };
		Type[] types = new Type[] { Hibernate.LONG };
		result = super.findByHql(CustApp.class, hql.toString(), params);
		if(result==null||result.size()==0){
			return null;
		}
		return (CustApp)result.get(0);
	}
	/**
	 * Builds one pool summary per row. A limit column read as NULL takes its SystemConstant
	 * default: for example, a NULL max_owner_size gives maxholdnum 50 and a NULL max_retain_days
	 * gives 90. ownered_size and total_follow_count are read with getLong, which returns 0 for SQL
	 * NULL.
	 */
	protected class RetainAndApplyListVOMapper implements GenericRowMapping<RetainAndApplyListVO> {
		public RetainAndApplyListVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RetainAndApplyListVO s = new RetainAndApplyListVO();
			s.setId(rs.getLong("user_id"));
			Long maxOwnerSize = getNullableLong(rs, "max_owner_size");
			Long owneredSize = rs.getLong("ownered_size");
			Long maxApplySize = getNullableLong(rs, "max_apply_size");
			Long totalFollowCount = rs.getLong("total_follow_count");
			Long maxRetainDays = getNullableLong(rs, "max_retain_days");
			if(maxOwnerSize==null){//如果为空则设置为默认值
				maxOwnerSize=SystemConstant.DEFAULT_MAX_OWNER_SIZE;
			} 
			if(owneredSize==null){
				owneredSize=0L;
			}
			if(maxApplySize==null){
				maxApplySize=SystemConstant.DEFAULT_MAX_APPLY_SIZE;
			}
			if(totalFollowCount==null){
				totalFollowCount=0L;
			} 
			if(maxRetainDays==null){
				maxRetainDays=SystemConstant.DEFAULT_MAX_RETAIN_DAYS;
			}
			s.setMaxholdnum(maxOwnerSize);
			s.setMaxholddays(maxRetainDays);
			s.setFollowing(totalFollowCount);
			s.setHoldnum(owneredSize);
			s.setMaxgetnum(maxApplySize);
			Long saleLevel = rs.getLong("sale_level");
			// Here wasNull refers to the sale_level read just before, so a NULL level falls back
			// to SysProperty.SALE_LEVEL_DEFAULT.
			if (saleLevel == null || rs.wasNull()) {
                saleLevel = (long) SysProperty.SALE_LEVEL_DEFAULT;
			}
			s.setSaleLevelId(saleLevel);

			return s;
	    }           

		/**
		 * wasNull reports only on the most recent get call, so it has to be checked straight after
		 * getLong. That is what keeps a NULL apart from a real 0.
		 */
		private Long getNullableLong(ResultSet rs, String column) throws SQLException {
			long value = rs.getLong(column);
			return rs.wasNull() ? null : value;
		}
	} 

	public List getListBySql(String sql, Object[] parameters, int[] argTypes) {
		// A null or empty statement returns an empty list without touching the database.
		if(sql==null || sql.equals("")){
			return new ArrayList();  //不进行查询，返回空结果
		}
		return super.findBySql(sql, parameters, argTypes);
	}
	/**
	 * @see CustAppDao#getUserIdListByListAndSaleLevel(java.util.List, java.lang.Long)
	 */
	public List<Long> getUserIdListByListAndSaleLevel(List userIdList,
			Long saleLevel) {
		// A null list returns null, and a null saleLevel or -1 returns the input list itself. Any
		// other level returns the ids whose row has that sale_level; for the default level, ids
		// with no row at all are added too. Example: input [1,2,3] at the default level, rows
		// exist for 1 and 2, and only 2 has the default level; in-DB is [1,2], with-level is [2],
		// and the result is [2,3].
		if(userIdList==null){
			return null;
		}
		List<Long>userIdListAll = userIdList;
		List<Long> userIdListInDB = new ArrayList();
		List<Long> userIdListWithLevel = new ArrayList();
		String inSql = StringUtils.tokenizeListToStringNo(userIdList,",",true,false);
		List<Long> resultUserIdList = new ArrayList();
		
		//1.如果salelevel == null,return userIdList
		if(saleLevel==null){
			return userIdList;
		}
		if(saleLevel.longValue()==-1L){//如果为所有的，那么直接返回userIdList
			return userIdList;
		}
		if (saleLevel.longValue() == SysProperty.SALE_LEVEL_DEFAULT) {//如果是默认的，查出userIdList中在数据库中的
			QueryLanguage qlDB = new QueryLanguage();
			qlDB.appendSelect("user_id");
			qlDB.appendFrom("tb_cust_app t");
			qlDB.appendWhere("t.user_id in ("+inSql+")");

			userIdListInDB = super.findBySql(new UserIdMapper(), qlDB.toSQL(),
					qlDB.getParamObjects(), qlDB.getParamSQLType());
		}
		//2.查出userIdList对应saleLevel的userIdList
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("user_id");
		ql.appendFrom("tb_cust_app t");
		ql.appendWhere("t.user_id in ("+inSql+")");
		ql.appendWhere("t.sale_level=?");
		ql.addParam(saleLevel, Hibernate.LONG);
		userIdListWithLevel = super.findBySql(new UserIdMapper(),
				ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
		if (saleLevel.longValue() == SysProperty.SALE_LEVEL_DEFAULT) {
			// userIdListAll is the caller's own list, so removeAll changes it, and afterwards it
			// holds only the ids that have no row.
			userIdListAll.removeAll(userIdListInDB);
			userIdListWithLevel.addAll(userIdListAll);
			resultUserIdList = userIdListWithLevel;
		}else{
			resultUserIdList = userIdListWithLevel;
		}
		return resultUserIdList;
	}
	/**
	 * Maps user_id to a Long and gives a null element when the column is NULL.
	 */
	class UserIdMapper implements GenericRowMapping<Long> {
		public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
			Long userId = rs.getLong("user_id");
			if (rs.wasNull()) {
				return null;
			}
			return userId;
		}
	}

	/**
	 * A null or empty id list returns an empty map without running a query. Each row whose user_id
	 * is a Number becomes an entry, and a NULL or non-numeric ownered_size is stored as a null
	 * value. Reading through Number accepts any numeric type the driver returns. If a user_id
	 * repeats, the last row's size is kept.
	 */
	public Map<Long, Long> getOwnerSizeByUserId(List<Long> userIdList) {
		Map<Long, Long> map = new HashMap<Long, Long>();
		if (userIdList == null || userIdList.size() == 0) {
			return map;
		}
		String query = "select user_id,ownered_size from tb_cust_app where user_id in "
				+ ArrayUtil.toStringForSql(userIdList.toArray(new Long[0]));
		List<Map<String, Object>> list = this.getJdbcTemplate().queryForList(
				query);
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> temp = list.get(i);
			Object userId = temp.get("user_id");
			Object owneredSize = temp.get("ownered_size");
			if (userId != null && userId instanceof Number) {
				Long uid = ((Number) userId).longValue();
				if (owneredSize != null && owneredSize instanceof Number) {
					Long size = ((Number) owneredSize).longValue();
					map.put(uid, size);
				} else {
					map.put(uid, null);
				}
			}
		}
		return map;
	}
}
