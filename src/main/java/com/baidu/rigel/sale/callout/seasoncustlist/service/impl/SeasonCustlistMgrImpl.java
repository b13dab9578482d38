/*
 * Implements the seasonal registered-customer service on top of two DAOs and a core-word search
 * manager, all injected through the setters at the end. Customer rows live in tb_season_cust_list
 * and phone rows in tb_season_cust_list_phone. Reads build SQL with QueryLanguage, keep only
 * del_flag=0 rows within the given pos_id set, and map rows with the nested mappers. Composite
 * results pair each customer with its live phones through a second query per customer. Each method
 * that takes posIds returns null rather than an empty list when posIds is null or empty.
 */
package com.baidu.rigel.sale.callout.seasoncustlist.service.impl;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.sale.callout.seasoncustlist.dao.SeasonCustlistDao;
import com.baidu.rigel.sale.callout.seasoncustlist.dao.SeasonCustlistPhoneDao;
import com.baidu.rigel.sale.callout.seasoncustlist.service.SeasonCustlistMgr;
import com.baidu.rigel.sale.callout.seasoncustlist.vo.SeasonCustlistAll;
import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.tinyse.data.SaleData;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;

public class SeasonCustlistMgrImpl implements SeasonCustlistMgr {

	private static final Log log = LogFactory
			.getLog(SeasonCustlistMgrImpl.class);
	public static final int TINYSE_QUERY_LIMIT=50;
	/**
	 * Set only through the setters below; methods use them without null checks, so they must be
	 * injected before any call.
	 */
	SeasonCustlistDao seasonCustlistDao;
	SeasonCustlistPhoneDao seasonCustlistPhoneDao;

	TinyseMgr tinyseMgr;

	public SeasonCustlist querySeasonCustlist(Long ID){
		return seasonCustlistDao.findById(ID);
	}
	
	/**
	 * Returns null when no customer has this ID; otherwise the phone list comes from a separate
	 * query and holds only phones with del_flag=0.
	 */
	public SeasonCustlistAll querySeasonCustlistAll(Long ID) {
		SeasonCustlist sc = querySeasonCustlist(ID);
		if (sc != null) {
			List<SeasonCustlistPhone> scph = querySeasonCustlistPhonebySeasonCustID(sc
					.getId());
			SeasonCustlistAll sca = new SeasonCustlistAll();
			sca.setPhonelist(scph);
			sca.setSeasonCust(sc);
			return sca;
		}
		return null;
	}

	/**
	 * A null argument returns null without touching the DAO; otherwise the caller gets back
	 * whatever makePersistent returns.
	 */
	public SeasonCustlist addSeasonCustlist(SeasonCustlist seasonCustlist) {
		if (seasonCustlist == null) {
			return null;
		}
		return seasonCustlistDao.makePersistent(seasonCustlist);
	}

	public SeasonCustlistPhone addSeasonCustlistPhone(SeasonCustlistPhone phone) {
		if (phone == null) {
			return null;
		}
		return seasonCustlistPhoneDao.makePersistent(phone);
	}

	public void delSeasonCustlistPhone(Long ID) {
		if (ID == null) {
			return;
		}
		seasonCustlistPhoneDao.delSeasonCustlistPhone(ID);
	}

	/**
	 * Phones are removed first, one DAO call per phone found by the del_flag=0 lookup, and then
	 * the customer itself; an unknown ID does nothing.
	 */
	public void delSeasonCustlistAll(Long ID) {
		SeasonCustlist sc = seasonCustlistDao.findById(ID);
		if (sc != null) {
			List<SeasonCustlistPhone> scps = querySeasonCustlistPhonebySeasonCustID(ID);
			for (SeasonCustlistPhone scp : scps) {
				seasonCustlistPhoneDao.delSeasonCustlistPhone(scp.getId());
			}
			seasonCustlistDao.delSeasonCustlist(ID);
		}
	}

	/**
	 * All work is done by one DAO call; the count it returns is only logged.
	 */
	public void runDeleteInvalidateSeasonCust(){
		log.info("删除过期的季节性备案客户定时器开始...");
		int cnt=seasonCustlistDao.deleteInvalidateSeasonCust();
		log.info("删除过期的季节性备案客户定时器结束,本次删除的记录数为:" + cnt);
	}
	
	/**
	 * Uses the same makePersistent call as the add methods, but without their null guard.
	 */
	public void modSeasonCustlistPhone(SeasonCustlistPhone phone) {
		seasonCustlistPhoneDao.makePersistent(phone);
	}

	public void modSeasonCustlist(SeasonCustlist seasonCustlist) {
		seasonCustlistDao.makePersistent(seasonCustlist);
	}

	/**
	 * Binds the customer ID as a LONG parameter; rows come back in whatever order the database
	 * returns them.
	 */
	private List<SeasonCustlistPhone> querySeasonCustlistPhonebySeasonCustID(
			Long ID) {
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("*");
		ql.appendFrom("tb_season_cust_list_phone");
		ql.appendWhere("del_flag=0");
		ql.appendWhere("season_custlist_id=?");
		ql.addParam(ID, Hibernate.LONG);
		List<SeasonCustlistPhone> result = seasonCustlistPhoneDao.findBySql1(
				new SeasonCustlistPhoneMapper(), ql.toSQL(),
				ql.getParamObjects(), ql.getParamSQLType());
		return result;
	}

	/**
	 * Reads the eleven listed columns by name and does not set invalidate. For SQL NULL in a
	 * numeric column, getLong and getShort give 0, so a missing cust_id maps to 0 and not to null.
	 */
	private static class SeasonCustlistMapper implements
			GenericRowMapping<SeasonCustlist> {
		@Override
		public SeasonCustlist mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SeasonCustlist seasonCustlist = new SeasonCustlist();
			seasonCustlist.setCreateTime(rs.getTimestamp("create_time"));
			seasonCustlist.setCreateId(rs.getLong("create_id"));
			seasonCustlist.setCustName(rs.getString("cust_name"));
			seasonCustlist.setDelFlag(rs.getShort("del_flag"));
			seasonCustlist.setId(rs.getLong("id"));
			seasonCustlist.setPosId(rs.getLong("pos_id"));
			seasonCustlist.setUpdateId(rs.getLong("update_id"));
			seasonCustlist.setUpdateTime(rs.getTimestamp("update_time"));
			seasonCustlist.setUrl(rs.getString("url"));
			seasonCustlist.setCustId(rs.getLong("cust_id"));
			seasonCustlist.setDomain(rs.getString("domain"));
			return seasonCustlist;
		}
	}

	/**
	 * The mapped season_custlist_id is the link back to the owning customer's id.
	 */
	private class SeasonCustlistPhoneMapper implements
			GenericRowMapping<SeasonCustlistPhone> {
		@Override
		public SeasonCustlistPhone mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SeasonCustlistPhone seasonCustlistPhone = new SeasonCustlistPhone();
			seasonCustlistPhone.setDelFlag(rs.getShort("del_flag"));
			seasonCustlistPhone.setId(rs.getLong("id"));
			seasonCustlistPhone.setPhonenum(rs.getString("phonenum"));
			seasonCustlistPhone.setSeasonCustlistId(rs
					.getLong("season_custlist_id"));
			return seasonCustlistPhone;
		}
	}

	/**
	 * 精确匹配URL
	 * 
	 * @param URLSearch
	 *            URL值
	 * @param posIds
	 *            关联行业ID集合
	 * @return 结果
	 */
	public List<SeasonCustlist> exactMatchURL(String URLSearch,
			List<Long> posIds) {
		// Checked before any SQL is built, so an empty industry list never reaches the database.
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("*");
		ql.appendFrom("tb_season_cust_list");
		ql.appendWhere("del_flag=0");
		ql.appendWhere("url = ?");

		ql.addParam(URLSearch, Hibernate.STRING);
		// The pos_id list is written into the SQL text by ArrayUtil, while the URL is bound as a
		// parameter.
		ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
		return seasonCustlistDao.findBySql1(new SeasonCustlistMapper(),
				ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
	}
	
	/**
	 * 分页查询备案客户
	 * 
	 * @param custNameSearch
	 *            客户名称搜索值
	 * @param URLSearch
	 *            URL地址搜索值 为空表示搜索全部
	 * @param createID
	 *            创建人 如果不为空表示只搜索责任人是指定值
	 * @param posIds
	 *            关联行业ID集合
	 * @param curpage
	 *            开始页
	 * @param pagesize
	 *            页大小数目
	 * @return 结果
	 */
	public List<SeasonCustlistAll> query(String custNameSearch,String URLSearch, Long createID, List<Long> posIds,int curpage,int pagesize){
		// Same guard as the other posIds methods: null, not an empty list.
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("*");
		ql.appendFrom("tb_season_cust_list");
		ql.appendWhere("del_flag=0");
		if(custNameSearch!=null&&custNameSearch.length()>0){
			ql.appendWhere("cust_name like ?");
			//处理特殊字符%和_
	     	custNameSearch=custNameSearch.replaceAll("%", "\\\\%");
		    custNameSearch=custNameSearch.replaceAll("_", "\\\\_");
			ql.addParam("%" + custNameSearch + "%", Hibernate.STRING);
		}
		
		// An empty or null URL adds no clause, so the search covers all URLs.
		if(URLSearch!=null&&URLSearch.length()>0){
			ql.appendWhere("url like ?");
			//处理特殊字符%和_
		     	URLSearch=URLSearch.replaceAll("%", "\\\\%");
			    URLSearch=URLSearch.replaceAll("_", "\\\\_");
			ql.addParam("%" + URLSearch + "%", Hibernate.STRING);
		}
		if (createID != null) {
			ql.appendWhere("create_id=?");
			ql.addParam(createID, Hibernate.LONG);
		}
		ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
		// The first limit value is curpage*pagesize, so curpage 2 and pagesize 20 give 40,
		// followed by 20.
		ql.appendLimit(curpage*pagesize);
		ql.appendLimit(pagesize);
		List<SeasonCustlist> seasonCustlists = seasonCustlistDao.findBySql1(
				new SeasonCustlistMapper(), ql.toSQL(), ql.getParamObjects(),
				ql.getParamSQLType());
		
		// Each customer on the page triggers its own phone query, so a page of N customers costs
		// N+1 queries.
		List<SeasonCustlistAll> result = new LinkedList<SeasonCustlistAll>();
		for(SeasonCustlist sc : seasonCustlists){
			List<SeasonCustlistPhone> seasonCustlistPhone = this
					.querySeasonCustlistPhonebySeasonCustID(sc.getId());
			SeasonCustlistAll sca = new SeasonCustlistAll();
			sca.setSeasonCust(sc);
			sca.setPhonelist(seasonCustlistPhone);
			result.add(sca);
		}
		return result;
	}
	
	/**
	 * Passed straight to the DAO, with no posIds guard and no phone lookup here.
	 */
	public List<SeasonCustlistAll> query(Map<String, Object> searchMap){
		return seasonCustlistDao.query(searchMap);
	}
	
	/**
	 * 获取备案客户按照客户名称和URL地址搜索的全部数目
	 * 
	 * @param custNameSearch
	 *            客户名搜索值
	 * @param URLSearch
	 *            URL地址搜索值
	 * @param createID
	 *            创建人ID
	 * @param posIds
	 *            关联行业ID集合
	 * 
	 * @return 结果
	 */
	public Long count(String custNameSearch,String URLSearch,Long createID, List<Long> posIds,int curpage,int pagesize){
		// Builds the same clauses in the same order as the paged query, so the parameter list
		// lines up with the placeholders that toCountSQL produces.
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("*");
		ql.appendFrom("tb_season_cust_list");
		ql.appendWhere("del_flag=0");
		if(custNameSearch!=null&&custNameSearch.length()>0){
			ql.appendWhere("cust_name like ?");
			//处理特殊字符%和_
	     	custNameSearch=custNameSearch.replaceAll("%", "\\\\%");
		    custNameSearch=custNameSearch.replaceAll("_", "\\\\_");
			ql.addParam("%" + custNameSearch + "%", Hibernate.STRING);
		}
		
		if(URLSearch!=null&&URLSearch.length()>0){
			ql.appendWhere("url like ?");
			//处理特殊字符%和_
     	URLSearch=URLSearch.replaceAll("%", "\\\\%");
	    URLSearch=URLSearch.replaceAll("_", "\\\\_");
			ql.addParam("%" + URLSearch + "%", Hibernate.STRING);
		}
		if (createID != null) {
			ql.appendWhere("create_id=?");
			ql.addParam(createID, Hibernate.LONG);
		}
		ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
		ql.appendLimit(curpage*pagesize);
		ql.appendLimit(pagesize);
		Long count=0L;
		count = seasonCustlistDao.countBySql1(ql.toCountSQL(),ql.getParamObjects(), ql.getParamSQLType());
		// Once posIds is non-empty, a null result from the DAO is reported as 0, so callers get a
		// number.
		if(count==null){
			count=0L;
		}
		return count;
	}
	
	/**
	 * Returns each distinct create_id among live rows in the given industries, read through
	 * IdMapper.
	 */
	public List<Long> getAllCreateID(List<Long> posIds){
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("distinct create_id");
		ql.appendFrom("tb_season_cust_list");
		ql.appendWhere("del_flag=0");
		ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
		return seasonCustlistDao.findBySql1(new IdMapper(),ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
	}
	
	/**
	 * getLong turns a NULL create_id into 0.
	 */
	protected static class IdMapper implements GenericRowMapping<Long> {
		@Override
		public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getLong("create_id");
		}
	}
	
	/**
	 * 根据客户核心词查询季节性备案客户
	 * @param coreWord
	 *            核心词
	 * @param posIds
	 *            行业ID集合
	 * @return 查询结果
	 */
	public List<SeasonCustlist> querySeasonCustDataByCoreWord(String coreWord,List<Long> posIds,int limit){
		// A limit of 0 or less returns null before the search manager is asked.
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		if(limit<=0){
			return null;
		}
		// The search manager supplies candidate hits for the core word, up to limit. Each hit is
		// reloaded from the database by its id, and hits with no row are skipped, so the result
		// can be shorter than limit.
		List<SaleData> sdl =tinyseMgr.querySeasonCustDataWithHold(coreWord, limit);
	    List<SeasonCustlist> ret =new ArrayList<SeasonCustlist>();
	    for(SaleData sd:sdl){
	    	SeasonCustlist scl=seasonCustlistDao.findById(Long.valueOf(sd.getId()));
	    	if(scl==null){
	    		continue;
	    	}
	    	//过滤数据
	    	for(Long posId:posIds){
	    		// Keeps a record only when its posId is in posIds, del_flag is 0 and invalidate is
	    		// null or still in the future; a record whose invalidate has passed is dropped.
	    		// The break adds a record at most once, even if posIds repeats a value.
	    		if(posId.equals(scl.getPosId())&&scl.getDelFlag()==0&&(scl.getInvalidate()==null||new Date().before(scl.getInvalidate()))){
	    			ret.add(scl);
	    			break;
	    		}
	    	}	    
	    }
		return ret;
	}
	
	
	/**
	 * 
	 * 根据域名查询季节性备案客户数据
	 * @param domain 域名
	 * @param posIds 行业ID集合
	 * @return
	 */
	public List<SeasonCustlist> querySeasonCustDataByDomain(String domain,List<Long> posIds){
		if (posIds == null || posIds.size() == 0) {
			return null;
		}
		// An empty domain returns null instead of matching rows whose domain is empty.
		if (domain == null || domain.length() == 0) {
			return null;
		}
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect("*");
		ql.appendFrom("tb_season_cust_list");
		ql.appendWhere("del_flag=0");
		// Exact equality on domain, unlike the LIKE search in query.
		ql.appendWhere("domain = ?");
		ql.addParam(domain, Hibernate.STRING);
		ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
		List<SeasonCustlist> seasonCustlists = seasonCustlistDao.findBySql1(
				new SeasonCustlistMapper(), ql.toSQL(), ql.getParamObjects(),
				ql.getParamSQLType());
		return seasonCustlists;
	} 
	
    /**
     * 
     * 根据电话号码查询季节性备案客户数据
     * 
     * @param phone
     * @return
     */
	public List<SeasonCustlist> querySeasonCustDataByPhone(String phone,List<Long> posIds){
        if (posIds == null || posIds.size() == 0) {
			return null;
		}
		if (phone == null || phone.length() == 0) {
			return null;
		}
		// Joins each customer to its phones on t1.id=t2.season_custlist_id and requires both rows
		// to be live. id and del_flag are prefixed with t1 so the mapper reads the customer's
		// values rather than the phone's.
		String sql = "select t1.id,cust_name,url,cust_id,pos_id,"
				+ "create_id,create_time,update_id,update_time,t1.del_flag,domain " +
						"from tb_season_cust_list t1,tb_season_cust_list_phone t2 where" +
						" t1.id=t2.season_custlist_id and" +
						" t1.del_flag=0 and t2.del_flag=0 and " +
						"t2.phonenum=? and t1.pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0]));
		// Raw SQL bypasses QueryLanguage, so the single placeholder is bound here with
		// java.sql.Types.VARCHAR.
		Object[] param = { phone };
		int[] paramType = { Types.VARCHAR };
		List<SeasonCustlist> seasonCustlists = seasonCustlistDao.findBySql1(
				new SeasonCustlistMapper(), sql, param,
				paramType);
		return seasonCustlists;
	
	}
	
	/**
	 * These accessors are how the two DAOs and the search manager get injected.
	 */
	public SeasonCustlistDao getSeasonCustlistDao() {
		return seasonCustlistDao;
	}

	public void setSeasonCustlistDao(SeasonCustlistDao seasonCustlistDao) {
		this.seasonCustlistDao = seasonCustlistDao;
	}

	public SeasonCustlistPhoneDao getSeasonCustlistPhoneDao() {
		return seasonCustlistPhoneDao;
	}

	public void setSeasonCustlistPhoneDao(
			SeasonCustlistPhoneDao seasonCustlistPhoneDao) {
		this.seasonCustlistPhoneDao = seasonCustlistPhoneDao;
	}

	public TinyseMgr getTinyseMgr() {
		return tinyseMgr;
	}

	public void setTinyseMgr(TinyseMgr tinyseMgr) {
		this.tinyseMgr = tinyseMgr;
	}
}
