/*
 * Implements the CommonUrlList DAO with Hibernate through Spring's HibernateTemplate. Deletion is
 * soft: an HQL update sets delFlag to DELETE_FLAG_Y, and both lookups keep only rows at
 * DELETE_FLAG_N. Ids and flag values are concatenated into the query text, not bound as
 * parameters.
 */
package com.baidu.rigel.sale.commonurl.dao.impl;

import com.baidu.rigel.sale.commonurl.bo.CommonUrlList;
import com.baidu.rigel.sale.commonurl.dao.CommonUrlListDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CommonUrlListDaoImpl extends GenericDaoImpl<CommonUrlList, Long>
		implements CommonUrlListDao {
	public CommonUrlList merge(CommonUrlList commonUrlList) {
		return saveOrUpdate(commonUrlList);
	}

	public CommonUrlList save(CommonUrlList commonUrlList) {
		return this.makePersistent(commonUrlList);
	}
	
	public void delete(Long commonUrlListId) {
		try{
			// The id is inlined into the HQL, so only the row with that urlId is changed; the
			// update count from executeUpdate is not returned to the caller.
			final String queryString = "update CommonUrlList set delFlag = " + CommonUrlList.DELETE_FLAG_Y
					+ " where urlId = "+commonUrlListId;
			this.getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException, SQLException {
					Query query = session.createQuery(queryString);
					return query.executeUpdate();
				}
			});
		}catch (DataAccessException e) {
			// Prints the stack trace and rethrows the same exception, so callers still see the
			// failure.
			e.printStackTrace();
			throw e;
		}
	}
	
	public List<CommonUrlList> findCommonUrlListByPosid(Long[] posid){
		try{
			// When posid is null the posId filter is skipped, and every non-deleted entry is
			// returned, highest urlId first.
			StringBuffer sb = new StringBuffer("from CommonUrlList as model");
			sb.append(" where del_flag = ").append(CommonUrlList.DELETE_FLAG_N);
			if(posid!=null){
				// ArrayUtil.toStringForSql builds the IN-list text, which goes straight into the
				// HQL.
				sb.append(" and model.posId in "+ArrayUtil.toStringForSql(posid));
			}
			sb.append(" order by model.urlId desc");
			final String queryString = sb.toString();
			return (List<CommonUrlList>) this.getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException, SQLException {
					Query query = session.createQuery(queryString);
					return query.list();
				}
			});
		}catch (DataAccessException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public List<Map<String, Object>> findCommonUrlListMapByPosid(Long[] posid){
		try{
			// Null or empty input returns null, not an empty list, so callers must check for null.
			if(posid==null || posid.length <= 0)return null;
			// Native SQL on td_common_url_list, selecting three columns aliased urlId, url and
			// urlName; there is no ORDER BY, so row order is not fixed.
			StringBuffer sb = new StringBuffer("select");
			sb.append(" commonUrlList.url_id urlId,");
			sb.append(" commonUrlList.url url,");
			sb.append(" commonUrlList.url_name urlName");
			sb.append(" from td_common_url_list commonUrlList");
			sb.append(" where del_flag = ").append(CommonUrlList.DELETE_FLAG_N);
			sb.append(" and pos_id in "+ArrayUtil.toStringForSql(posid));
			// The parameter and type arrays are empty because every value is already inlined in
			// the SQL.
			return this.findBySql(sb.toString(), new Object[]{}, new Integer[]{});
		}catch(Exception e){
			e.printStackTrace();
			// Runtime exceptions pass through unchanged, and checked ones are wrapped in a
			// RuntimeException.
			if (e instanceof RuntimeException) throw (RuntimeException) e;
			throw new RuntimeException(e);
		}
	}
}
