/*
 * Implements the blacklist service over two DAOs: one for blacklist rows in td_blacklist and one
 * for phone rows in td_blacklist_phone, linked by blacklist_id. Writes and lookups by ID go
 * straight to the DAOs. Every SQL query built here with QueryLanguage restricts to del_flag=0 and
 * maps rows through the inner mapper classes. query and queryBlacklistAll attach each entry's
 * phones with a second query per entry, and delBlacklistAll removes the phones before the parent
 * row.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.bo.BlacklistPhone;
import com.baidu.rigel.sale.system.dao.BlacklistDao;
import com.baidu.rigel.sale.system.dao.BlacklistPhoneDao;
import com.baidu.rigel.sale.system.service.BlacklistAllMgr;
import com.baidu.rigel.sale.system.vo.BlacklistAll;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.hibernate.Hibernate;

public class BlacklistAllMgrImpl implements BlacklistAllMgr{

    /**
     * Handles td_blacklist rows; exactPhone also runs its phone-table query through this DAO.
     */
    private BlacklistDao blacklistDao;
    private BlacklistPhoneDao blacklistPhoneDao;
    
    /**
     * 增加黑名单
     */
    @Override
    public Blacklist addBlacklist(Blacklist blacklist) {
        // Returns the DAO's result so the caller gets the persisted entity back.
        return this.blacklistDao.makePersistent(blacklist);
    }

    /**
     * 增加黑名单Phone
     */
    @Override
    public BlacklistPhone addBlacklistPhone(BlacklistPhone phone) {
        return this.blacklistPhoneDao.makePersistent(phone);
    }

    /**
     * 修改黑名单
     */
    @Override
    public void modBlacklist(Blacklist blacklist) {
        // Uses the same makePersistent call as addBlacklist; the returned entity is dropped.
        this.blacklistDao.makePersistent(blacklist);
    }

    /**
     * 修改黑名单ph
     */
    @Override
    public void modBlacklistPhone(BlacklistPhone phone) {
        this.blacklistPhoneDao.makePersistent(phone);
    }

    /**
     * 删除黑名单ph
     */
    @Override
    public void delBlacklistPhone(Long ID) {
        this.blacklistPhoneDao.delBlacklistPhone(ID);
        
    }
    
    /**
     * 查询属于某黑名单所有Phone
     */
    private List<BlacklistPhone> queryBlacklistPhonebyBlacklistID(Long ID){
        // Loads only the non-deleted phones of one blacklist, with the ID bound as a LONG
        // parameter; there is no ORDER BY, so the list comes back in database order.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("*");
        ql.appendFrom("td_blacklist_phone");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("blacklist_id=?");
        ql.addParam(ID, Hibernate.LONG);
        List<BlacklistPhone> result = this.blacklistPhoneDao.findBySql1(
                new BlacklistPhoneMapper(), ql.toSQL(),
                ql.getParamObjects(), 
                ql.getParamSQLType());
        return result;
    }
    
    private class BlacklistPhoneMapper 
        implements GenericRowMapping<BlacklistPhone>
    {
        /**
         * Column names must match td_blacklist_phone; JDBC getLong and getShort return 0 for SQL
         * NULL, so a row with no blacklist_id maps to 0.
         */
        public BlacklistPhone mapRow(ResultSet rs, int rowNum) 
            throws SQLException
        {
            BlacklistPhone blacklistPhone = new BlacklistPhone();
            blacklistPhone.setDelFlag(rs.getShort("del_flag"));
            blacklistPhone.setId(rs.getLong("id"));
            blacklistPhone.setPhonenum(rs.getString("phonenum"));
            blacklistPhone.setBlacklistId(rs.getLong("blacklist_id"));
            return blacklistPhone;
        }
    }

    /**
     * 删除黑名单及其所有Phone
     */
    @Override
    public void delBlacklistAll(Long ID) {
        // findById serves as the existence check, so an unknown ID deletes nothing.
        Blacklist blacklist = this.blacklistDao.findById(ID);
        if(blacklist != null){
            // Phones are deleted first so none is left pointing at a removed blacklist; only
            // phones with del_flag=0 are found, so phones already deleted are not touched again.
            List<BlacklistPhone> phs = queryBlacklistPhonebyBlacklistID(ID);
            for(BlacklistPhone ph:phs){
                this.blacklistPhoneDao.delBlacklistPhone(ph.getId());
            }
            this.blacklistDao.delBlacklist(ID);
        }
    }
    
    private class BlacllistMapper
            implements GenericRowMapping<Blacklist>
    {
        /**
         * getTimestamp keeps SQL NULL as null, while the numeric columns become 0.
         */
        public Blacklist mapRow(ResultSet rs, int rowNum)
                throws SQLException
        {
            Blacklist blacklist = new Blacklist();
            blacklist.setBlacklistId(rs.getLong("blacklist_id"));
            blacklist.setCompanyName(rs.getString("company_name"));
            blacklist.setCompanyPhone(rs.getString("company_phone"));
            blacklist.setCreateTime(rs.getTimestamp("create_time"));
            blacklist.setCreatorId(rs.getLong("creator_id"));
            blacklist.setDelFlag(rs.getShort("del_flag"));
            blacklist.setSelfCompanyList(rs.getString("self_company_list"));
            blacklist.setSfCompanyList(rs.getString("sf_company_list"));
            blacklist.setSrc(rs.getShort("src"));
            blacklist.setUpdateId(rs.getLong("update_id"));
            blacklist.setUpdateTime(rs.getTimestamp("update_time"));
            blacklist.setUrl(rs.getString("url"));
            return blacklist;
        }
    }

    /**
     * 查询黑名单(包括电话)
     */
    @Override
    public List<BlacklistAll> query(String custName, String url,
            Long createID, List<Short> srcs, int curpage, int pagesize) {
        // Builds one filtered, paged SELECT on td_blacklist, then runs one phone query per
        // returned row, so a page of 20 entries costs 21 queries.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("*");
        ql.appendFrom("td_blacklist");
        ql.appendWhere("del_flag=0");
        
        //多个查询条件
        if(custName != null && custName.length()>0){
            // LIKE wildcards in the input are escaped so they match literally: "a%b_c" becomes
            // "a\%b\_c" and is bound as "%a\%b\_c%", which matches that text anywhere in the name.
            ql.appendWhere("company_name like ?");
            custName = custName.replaceAll("%", "\\\\%");
            custName = custName.replaceAll("_", "\\\\_");
            ql.addParam("%" + custName + "%", Hibernate.STRING);
        }
        
        if(url != null && url.length()>0){
            ql.appendWhere("url like ?");
            url = url.replaceAll("%", "\\\\%");
            url = url.replaceAll("_", "\\\\_");
            ql.addParam("%" + url + "%", Hibernate.STRING);
        }
        
        // A null createID means no creator filter.
        if(createID != null){
            ql.appendWhere("creator_id =?");
            ql.addParam(createID.longValue(), Hibernate.LONG);
        }
        
        if(srcs != null){
            // ArrayUtil.toStringForSql writes the source values into the SQL text rather than
            // adding parameters, so the parameter list stays aligned with the ? placeholders added
            // above; a null srcs skips this filter.
            ql.appendWhere("src in "+ArrayUtil.toStringForSql(srcs.toArray(new Short[0])));
        }
        
        // curpage*pagesize is passed first and pagesize second: curpage 2 with pagesize 20 passes
        // 40 and then 20, so pages count from 0 if the first value is the offset.
        ql.appendLimit(curpage*pagesize);
        ql.appendLimit(pagesize);
        List<Blacklist> blacklists = this.blacklistDao.findBySql1(
                new BlacllistMapper(), ql.toSQL(),
                ql.getParamObjects(), 
                ql.getParamSQLType());
        
        // Each result pairs one blacklist with its phones and keeps the order of the main query.
        List<BlacklistAll> result = new LinkedList<BlacklistAll>();
        for(Blacklist bl:blacklists){
            List<BlacklistPhone> blacklistPhone = queryBlacklistPhonebyBlacklistID(bl.getBlacklistId());
            BlacklistAll bla = new BlacklistAll();
            bla.setBlacklist(bl);
            bla.setPhonelist(blacklistPhone);
            result.add(bla);
        }
        return result;
    }

    /**
     * 查询条件下的黑名单数量
     */
    @Override
    public Long count(String custName, String url, Long createID,
            List<Short> srcs, int curpage, int pagesize) {
        // Repeats query's conditions in the same order, so the bound parameters line up with their
        // placeholders and the total covers the same rows that query pages through.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("*");
        ql.appendFrom("td_blacklist");
        ql.appendWhere("del_flag=0");
        
        //多个查询条件
        if(custName != null && custName.length()>0){
            ql.appendWhere("company_name like ?");
            custName = custName.replaceAll("%", "\\\\%");
            custName = custName.replaceAll("_", "\\\\_");
            ql.addParam("%" + custName + "%", Hibernate.STRING);
        }
        
        if(url != null && url.length()>0){
            ql.appendWhere("url like ?");
            url = url.replaceAll("%", "\\\\%");
            url = url.replaceAll("_", "\\\\_");
            ql.addParam("%" + url + "%", Hibernate.STRING);
        }
        
        if(createID != null){
            ql.appendWhere("creator_id =?");
            ql.addParam(createID.longValue(), Hibernate.LONG);
        }
        
        if(srcs != null){
            ql.appendWhere("src in "+ArrayUtil.toStringForSql(srcs.toArray(new Short[0])));
        }
        
        ql.appendLimit(curpage*pagesize);
        ql.appendLimit(pagesize);
        
        // toCountSQL is used here instead of toSQL, and countBySql1 returns the resulting number.
        return this.blacklistDao.countBySql1(ql.toCountSQL(), 
                ql.getParamObjects(), 
                ql.getParamSQLType());
    }

    /**
     * 查询所有的createid
     */
    @Override
    public List<Long> getAllCreateID() {
        QueryLanguage ql = new QueryLanguage();
        // distinct lists each creator once, taken only from non-deleted entries.
        ql.appendSelect("distinct creator_id");
        ql.appendFrom("td_blacklist");
        ql.appendWhere("del_flag=0");
        return this.blacklistDao.findBySql1(new CreatorIdMapper(), ql.toSQL(),
                ql.getParamObjects(),
                ql.getParamSQLType());
    }
    
    protected static class CreatorIdMapper
        implements GenericRowMapping<Long>
    {
        public Long mapRow(ResultSet rs, int rowNum)
            throws SQLException
        {
            // A NULL creator_id comes back as 0 from getLong.
            return rs.getLong("creator_id");
        }
    }

    @Override
    public Blacklist queryBlacklist(Long ID) {
        return this.blacklistDao.findById(ID);
    }

    @Override
    public BlacklistPhone queryBlacklistPhone(Long ID) {
        return this.blacklistPhoneDao.findById(ID);
    }

    @Override
    public BlacklistAll queryBlacklistAll(Long ID) {
        // Returns null for an unknown ID; otherwise the phones are attached the same way as in
        // query.
        Blacklist bl =queryBlacklist(ID);
        if(bl != null){
            List<BlacklistPhone> blacklistPhone = queryBlacklistPhonebyBlacklistID(bl.getBlacklistId());
            BlacklistAll bla = new BlacklistAll();
            bla.setBlacklist(bl);
            bla.setPhonelist(blacklistPhone);
            return bla;
        }
        return null;
    }

    @Override
    public List<Long> exactMatchCustName(String custName) {
        // Unlike query, the name is compared with =, so % and _ are plain characters and only
        // whole-value matches count; several IDs come back when several non-deleted entries share
        // the name.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("blacklist_id");
        ql.appendFrom("td_blacklist");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("company_name=?");
        ql.addParam(custName,Hibernate.STRING);
        return this.blacklistDao.findBySql1(new BlacklistIdMapper(), ql.toSQL(),
                ql.getParamObjects(),
                ql.getParamSQLType());
    }

    protected static class BlacklistIdMapper
        implements GenericRowMapping<Long>
    {
        public Long mapRow(ResultSet rs, int rowNum)
            throws SQLException
        {
            return rs.getLong("blacklist_id");
        }
    }
    
    @Override
    public List<Long> exactMatchUrl(String url) {
        // Same exact comparison as exactMatchCustName, applied to the url column.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("blacklist_id");
        ql.appendFrom("td_blacklist");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("url=?");
        ql.addParam(url, Hibernate.STRING);
        return this.blacklistDao.findBySql1(new BlacklistIdMapper(), ql.toSQL(),
                ql.getParamObjects(),
                ql.getParamSQLType());
    }

    @Override
    public List<Long> exactPhone(String phone) {
        // Returns phone row ids from td_blacklist_phone, not blacklist ids; queryBlacklistPhone
        // can load such a row to reach its blacklist_id.
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("id");
        ql.appendFrom("td_blacklist_phone");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("phonenum=?");
        ql.addParam(phone, Hibernate.STRING);
        return this.blacklistDao.findBySql1(new BlacklistPhoneIdMapper(), ql.toSQL(),
                ql.getParamObjects(),
                ql.getParamSQLType());
    }

    protected static class BlacklistPhoneIdMapper
        implements GenericRowMapping<Long>
    {
        public Long mapRow(ResultSet rs, int rowNum)
            throws SQLException
        {
            return rs.getLong("id");
        }
    }
    
    
    public BlacklistDao getBlacklistDao() {
        return blacklistDao;
    }

    /**
     * Both DAOs are set through these setters and must be set before any service method is called,
     * because every method uses one of them.
     */
    public void setBlacklistDao(BlacklistDao blacklistDao) {
        this.blacklistDao = blacklistDao;
    }

    public BlacklistPhoneDao getBlacklistPhoneDao() {
        return blacklistPhoneDao;
    }

    public void setBlacklistPhoneDao(BlacklistPhoneDao blacklistPhoneDao) {
        this.blacklistPhoneDao = blacklistPhoneDao;
    }

}
