/*
 * Reads and updates the td_url_whitelist table through JdbcTemplate calls inherited from
 * GenericDaoImpl. Each read keeps only rows whose del_flag is the not-deleted constant, and most
 * also filter by pos_id; deleting only changes that flag. The map-driven queries grow the SQL
 * alongside two parallel lists, values and JDBC types, which must stay in placeholder order.
 * ItemMapper turns each row of the listing queries into a map with renamed keys.
 */
package com.baidu.rigel.sale.callout.whitelist.dao.impl;

import com.baidu.rigel.sale.callout.whitelist.bo.Whitelist;
import com.baidu.rigel.sale.callout.whitelist.dao.WhitelistDao;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.vo.Page;
import com.baidu.rigel.util.ConditionUtils;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class WhitelistDaoImpl extends GenericDaoImpl<Whitelist, Long> implements
		WhitelistDao {

	/**
	 * 分页查询白名单列表
	 */
	public List<Map<String, Object>> queryWhitelist(Long posid, int curpage,
			int pagesize) {
		// A null position yields an empty list without querying the database.
		if (posid == null) {
			return new ArrayList<Map<String, Object>>(0);
		}
		String sql = "select id, update_id, update_time, url, domain, c_type, invalidate, c_desc from td_url_whitelist where pos_id=? and del_flag=? order by update_time desc";
		Object[] param = new Object[] { posid, Constant.DELETE_FLAG_N };
		int[] paramType = new int[] { Types.INTEGER, Types.TINYINT };
		// curpage and pagesize reach findBySql unchanged, whereas the map variant first subtracts
		// one from the Page number.
		return super.findBySql(new ItemMapper(), sql, param, paramType,
				curpage, pagesize);
	}

	/**
	 * 分页查询白名单列表
	 */
	public List<Map<String, Object>> queryWhitelist(Map<String, Object> map) {
		StringBuffer sql=new StringBuffer("select * from td_url_whitelist where pos_id=? and del_flag=?");
		List<Object> param=new ArrayList<Object>();
		List<Integer> paramType=new ArrayList<Integer>();
		
		// Expected keys are unitid (pos_id), optional domain (String), type (Short), userID (Long)
		// and page (Page); a value of another class throws ClassCastException at the casts below.
		param.add(map.get("unitid"));
		paramType.add(Types.INTEGER);
		param.add(Constant.DELETE_FLAG_N);
		paramType.add(Types.TINYINT);
		
		String domain=(String)map.get("domain");
		if(!StringUtils.isNull(domain)){
			sql.append(" and domain = ?");
			param.add(domain);
			paramType.add(Types.VARCHAR);
		}
		Short type=(Short)map.get("type");		
		// -1 and null both leave c_type unfiltered.
		if(null!=type && -1!=type.shortValue()){
			sql.append(" and c_type = ?");
			param.add(type);
			paramType.add(Types.TINYINT);
		}
		Long userID=(Long)map.get("userID");
		// 0 and null both mean any updater.
		if (null!=userID && 0!=userID.longValue()){
			sql.append(" and update_id = ?");
			param.add(userID);
			paramType.add(Types.INTEGER);
		}
		
		Page page=(Page)map.get("page");
		if(null!=page){
			// 总数
			String cntSql = ConditionUtils.getCntSQL(sql.toString(), "id");
			long cnt = super.getJdbcTemplate().queryForLong(cntSql,
					param.toArray(new Object[0]), ArrayUtils.toPrimitive(paramType.toArray(new Integer[0])));
			page.setTotalRecNum(cnt);
		}
		// The page number is passed zero-based: page 3 becomes 2; without a page every row is read (-1).
		return super.findBySql(new ItemMapper(), sql.append(" order by update_time desc").toString(), param.toArray(new Object[0]), ArrayUtils.toPrimitive(paramType.toArray(new Integer[0])),
				null == page ? -1 : page.getCurPageNum() - 1, null == page ? -1 : page.getPageSize());
	}

	/**
	 * Uses the same map keys and filters as queryWhitelist(Map), but returns the distinct
	 * update_id values as Longs, with no paging.
	 */
	public List<Long> getUCidList(Map<String, Object> map){
		StringBuffer sql=new StringBuffer("select distinct(update_id) from td_url_whitelist where pos_id=? and del_flag=?");
		List<Object> param=new ArrayList<Object>();
		List<Integer> paramType=new ArrayList<Integer>();
		
		param.add(map.get("unitid"));
		paramType.add(Types.INTEGER);
		param.add(Constant.DELETE_FLAG_N);
		paramType.add(Types.TINYINT);
		
		String domain=(String)map.get("domain");
		if(!StringUtils.isNull(domain)){
			sql.append(" and domain = ?");
			param.add(domain);
			paramType.add(Types.VARCHAR);
		}
		Short type=(Short)map.get("type");		
		if(null!=type && -1!=type.shortValue()){
			sql.append(" and c_type = ?");
			param.add(type);
			paramType.add(Types.TINYINT);
		}
		Long userID=(Long)map.get("userID");
		if (null!=userID && 0!=userID.longValue()){
			sql.append(" and update_id = ?");
			param.add(userID);
			paramType.add(Types.INTEGER);
		}
		
		return super.getJdbcTemplate().queryForList(sql.toString(), param.toArray(new Object[0]), Long.class);
	}
	
	/**
	 * 列结果映射
	 * 
	 */
	protected static class ItemMapper implements
			GenericRowMapping<Map<String, Object>> {
		/**
		 * update_id becomes key ucid, update_time date, c_type type and c_desc desc; getLong and
		 * getShort give 0 for SQL NULL, and getDate drops the time of day from invalidate.
		 */
		public Map<String, Object> mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", rs.getLong("id"));
			map.put("ucid", rs.getLong("update_id"));
			map.put("date", rs.getTimestamp("update_time"));
			map.put("url", rs.getString("url"));
			map.put("domain", rs.getString("domain"));
			map.put("type", rs.getShort("c_type"));
			map.put("invalidate", rs.getDate("invalidate"));
			map.put("desc", rs.getString("c_desc"));
			return map;
		}
	}

	/**
	 * 计算白名单列表数目
	 */
	public Long countWhitelist(Long posid) {
		if (posid == null) {
			// A null position counts as zero rows.
			return 0l;
		}
		String sql = "select count(*) from td_url_whitelist where pos_id=? and del_flag=?";
		Object[] param = new Object[] { posid, Constant.DELETE_FLAG_N };
		int[] paramType = new int[] { Types.INTEGER, Types.TINYINT };
		return super.countBySql(sql, param, paramType);
	}
	
	public int deleteOverTimeWhiteList(){
		// Flags short-period rows as deleted once their invalidate date is today or earlier; the
		// result is the number of rows changed.
		String sql = "update td_url_whitelist set del_flag=1 where del_flag=0 and c_type=? and DATE_FORMAT(invalidate,'%Y%m%d')<=curdate()";
		int result = super.getJdbcTemplate().update(sql,new Object[]{Short.valueOf(Whitelist.shortPeriod)});
		return result;
	}

	/**
	 * 根据posids判断url是否加入了白名单
	 * 
	 * @param domain
	 *            白名单域名
	 * @param posids
	 *            单元ID数据
	 */
	public boolean isExist(String domain, Long[] posids) {
		// Only domain is required; a null or empty posids array adds no pos_id filter, so the
		// check spans all positions.
		if (domain == null) {
			throw new IllegalArgumentException("url or posids be null");
		}

		String sql = "select count(*) from td_url_whitelist where domain=? and del_flag=?";
		// 如果不为空并且是有值的数组 则进行处理
		if (posids != null && posids.length > 0) {
			StringBuilder sb = new StringBuilder(posids.length * 6);
			// Null IDs are skipped: {3, null, 7} builds ",3,7", the leading comma is cut to give
			// "3,7", and the clause becomes pos_id in(3,7); an array of only nulls adds no clause.
			for (Long id : posids) {
				if (id != null) {
					sb.append(',').append(id);
				}
			}
			String ids = null;
			// 如果长度大于0 则说明有id需要处理
			if (sb.length() > 0) {
				ids = sb.substring(1);
			}
			// 如果还是有值 表示可以进行拼接
			if (ids != null && ids.length() > 0) {
				sql += " and pos_id in(" + ids + ")";
			}
		}

		Object[] param = new Object[] { domain, Constant.DELETE_FLAG_N };
		int[] paramType = new int[] { Types.VARCHAR, Types.TINYINT };
		// True when at least one live row matches.
		return super.countBySql(sql, param, paramType) > 0;
	}
}
