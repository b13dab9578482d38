/*
 * Reads and soft-deletes blacklist entries in td_blacklist through the GenericDaoImpl helpers.
 * QueryLanguage-based methods take the SQL and bound parameters from the query object, map rows
 * with the inner mappers, and turn a null query or null result into an empty list. Name and phone
 * lookups only match rows whose del_flag equals Constant.DELETE_FLAG_N, while delBlacklist sets
 * the flag to 1 and saves.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.dao.BlacklistDao;
import com.baidu.rigel.sale.system.vo.BlackListDataVO;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistDaoImpl extends GenericDaoImpl<Blacklist, Long> implements BlacklistDao {
    /**
     * Reads the column labelled "id", so any query using it must alias its key column as id, as
     * the exact-match queries do with blacklist_id id.
     */
    protected class IdMapper implements GenericRowMapping<Long> {
        @Override
        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("id");
        }
    }

    /**
     * Builds a map keyed blacklist_id and company_name for the substring name search.
     */
    protected class ItemMapper implements GenericRowMapping<Map<String, Object>> {
        @Override
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("blacklist_id", rs.getLong("blacklist_id"));
            map.put("company_name", rs.getString("company_name"));
            return map;
        }
    }

    /**
     * Turns one joined row into a display record, replacing a blank company name or phone with "-"
     * and merging the two customer-list columns.
     */
    protected class BlackListDataMapper implements GenericRowMapping<BlackListDataVO> {
        @Override
        public BlackListDataVO mapRow(ResultSet rs, int rowNum) throws SQLException {
            BlackListDataVO b = new BlackListDataVO();
            b.setId(rs.getLong("blacklist_id"));
            String companyName = rs.getString("company_name");
            if (!StringUtils.checkStr(companyName)) {
                companyName = "-";
            }
            // rs.getLong returns 0 when creator_id is SQL NULL, so a missing creator shows as 0
            // rather than null.
            Long operatorId = rs.getLong("creator_id");
            Date operatorTime = rs.getTimestamp("create_time");

//            获取客户信息
            StringBuilder custInfo = new StringBuilder();
            // Runs parallel to custInfo: for each non-blank source it records which source the
            // names came from, in the same order and with the same separator.
            StringBuilder isCustomer = new StringBuilder();
            String selfCust = rs.getString("self_company_list");
            String sfCust = rs.getString("sf_company_list");
            if (StringUtils.checkStr(selfCust)) {
                custInfo.append(selfCust);
                isCustomer.append(BLACK_LIST_CUST_SELF);
            }
            // The comma goes in only when both parts exist. Example: self "A" and sf "B" give
            // custInfo "A,B" and isCustomer BLACK_LIST_CUST_SELF + "," + BLACK_LIST_CUST_SF; only
            // sf "B" gives "B" and BLACK_LIST_CUST_SF; neither gives two empty strings.
            if (StringUtils.checkStr(selfCust) && StringUtils.checkStr(sfCust)) {
                custInfo.append(",");
                isCustomer.append(",");
            }
            if (StringUtils.checkStr(sfCust)) {
                custInfo.append(sfCust);
                isCustomer.append(BLACK_LIST_CUST_SF);
            }

            b.setCompanyName(companyName);
            b.setCustInfo(custInfo.toString());
            b.setIsCustomer(isCustomer.toString());
            b.setOperatorId(operatorId);
            b.setOpTime(operatorTime);
            String companyPhone = rs.getString("company_phone");
            if (!StringUtils.checkStr(companyPhone)) {
                companyPhone = "-";
            }
            b.setCompanyPhone(companyPhone);
            return b;
        }
    }

    @Override
    public List<Long> getIdBySQL(QueryLanguage ql) {
        // A null query, or one whose toSQL is null, returns an empty list without touching the
        // database; toSQL is called again below to run the query.
        if (ql == null || ql.toSQL() == null) {
            return new ArrayList<Long>();
        } else {
            List<Long> result = super.findBySql(new IdMapper(), ql.toSQL(),
                                                ql.getParamObjects(), ql.getParamSQLType());
            // Callers of this method get a list, never null.
            if (result == null) {
                result = new ArrayList<Long>();
            }
            return result;
        }
    }

    @Override
    public List<BlackListDataVO> getBlackListDataByQuery(QueryLanguage ql) {
        // Same guard and null handling as getIdBySQL, but rows go through BlackListDataMapper, so
        // the SQL must select blacklist_id, company_name, creator_id, create_time,
        // self_company_list, sf_company_list and company_phone.
        if (ql == null || ql.toSQL() == null) {
            return new ArrayList<BlackListDataVO>();
        } else {
            List<BlackListDataVO> result = super.findBySql(new BlackListDataMapper(), ql.toSQL(),
                                                           ql.getParamObjects(), ql.getParamSQLType());
            if (result == null) {
                result = new ArrayList<BlackListDataVO>();
            }
            return result;
        }
    }

    /**
     * Generic form of the two query methods above, for any row mapper.
     */
    protected <E> List<E> getByQuery(GenericRowMapping<E> mapper, QueryLanguage ql) {
        if (ql == null || ql.toSQL() == null) {
            return new ArrayList<E>();
        } else {
            List<E> result = super.findBySql(mapper, ql.toSQL(), ql.getParamObjects(),
                                             ql.getParamSQLType());
            if (result == null) {
                result = new ArrayList<E>();
            }
            return result;
        }
    }

    @Override
    public Long getCountBySql(QueryLanguage ql) throws Exception {
        // Unlike the list methods, an unusable query is an error here rather than an empty result.
        if (ql == null || ql.toSQL() == null) {
            throw new Exception("查询参数不合法");
        } else {
            // Wraps the query as a derived table so any select, including joins or grouping, can
            // be counted: "select ..." becomes "select count(*) from (select ...) tt" with the
            // same parameters; a null count is reported as 0.
            StringBuilder countSql = new StringBuilder();
            countSql.append("select count(*) from (");
            countSql.append(ql.toSQL());
            countSql.append(") tt");
            Long total = super.countBySql(countSql.toString(), ql.getParamObjects(),
                                          ql.getParamSQLType());
            if (total == null) {
                total = 0l;
            }
            return total;
        }
    }

    @Override
    public Blacklist getBlacklistByName(String companyName) throws Exception {
        return getBlacklistByNameAndPhone(companyName, null);
    }

    @Override
    public Blacklist getBlacklistByNameAndPhone(String companyName, String phone) throws Exception {

        // A null or blank name is rejected, while a null or blank phone just leaves the phone
        // condition out.
        if (companyName == null || companyName.trim().equals("")) {
            throw new Exception("参数错误");
        }

        // The flag value is concatenated into the HQL, while name and phone are bound as
        // parameters.
        String hql = "from Blacklist b where b.companyName=? and b.delFlag="
                     + Constant.DELETE_FLAG_N;

        List<Object> paraList = new ArrayList<Object>();
        paraList.add(companyName);

        if (phone != null && !"".equals(phone.trim())) {
            hql += " and b.companyPhone=?";
            paraList.add(phone);
        }

        List<Blacklist> result = super.findByHql(Blacklist.class, hql, paraList.toArray(new Object[0]));

        // Several entries may match; only the first returned is used, and no match gives null.
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<Long> exactMatchCustName(String custFullName) {
        // A null name gives an empty list without a query; otherwise the name must equal
        // company_name exactly.
        if (custFullName == null) {
            return new ArrayList<Long>();
        }

        StringBuffer sb = new StringBuffer("")
            .append("select blacklist_id id                           \n")
            .append("from td_blacklist                                \n")
            .append("where company_name = ? and del_flag=?            \n");
        Object[] params = {custFullName, Constant.DELETE_FLAG_N};
        int[] types = {Types.VARCHAR, Types.TINYINT};
        return super.findBySql(new IdMapper(), sb.toString(), params, types);
    }
    
    
    @Override
    public List<Long> exactMatchPhone(String phone) {
    	// Same as exactMatchCustName but compares company_phone; a null phone gives an empty list.
    	if (phone == null) {
            return new ArrayList<Long>();
        }

        StringBuffer sb = new StringBuffer("")
            .append("select blacklist_id id                           \n")
            .append("from td_blacklist                                \n")
            .append("where company_phone = ? and del_flag=?            \n");
        Object[] params = {phone, Constant.DELETE_FLAG_N};
        int[] types = {Types.VARCHAR, Types.TINYINT};
        return super.findBySql(new IdMapper(), sb.toString(), params, types);
    }
    
    @Override
    public List<Map<String, Object>> containMatchCustName(String custFullName) {
        if (custFullName == null) {
            return new ArrayList<Map<String, Object>>();
        }
        String sql = "select blacklist_id, company_name from td_blacklist where company_name like ? and del_flag=? ";
        // Escapes LIKE wildcards so the name matches literally as a substring: the doubled
        // backslash in the replacement yields one backslash, so "a_b%" becomes "%a\_b\%%" after
        // the next line.
        custFullName = custFullName.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        custFullName = "%" + custFullName + "%";
        Object[] params = { custFullName , Constant.DELETE_FLAG_N};
        int[] types = { Types.VARCHAR, Types.TINYINT };
        return super.findBySql(new ItemMapper(), sql, params, types);
    }
    
    
    @Override
    public void delBlacklist(Long ID) {
    	// Soft delete: the row stays and only its flag is set to 1 and saved; an unknown id does
    	// nothing.
    	Blacklist blacklist = findById(ID);
        if (blacklist != null) {
        	blacklist.setDelFlag((short) 1);
            super.makePersistent(blacklist);
        }
    }
    
    @Override
    public <E> List<E> findBySql1(GenericRowMapping<E> mappper, String sql, Object[] parameters, int[] argTypes) {
        return super.findBySql(mappper, sql, parameters, argTypes);
    }
    
    @Override
    public Long countBySql1(String sql, Object[] parameters, int[] argTypes) {
        return super.countBySql(sql, parameters, argTypes);
    }
}
