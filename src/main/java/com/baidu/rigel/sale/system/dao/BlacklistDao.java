/*
 * DAO contract for blacklist entries: generic CRUD from GenericDao, QueryLanguage-driven queries
 * for lists, ids and counts, exact and substring matching by company name or phone, soft deletion,
 * and raw SQL passthroughs with positional parameters and JDBC type codes.
 */
package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.vo.BlackListDataVO;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.List;
import java.util.Map;

public interface BlacklistDao extends GenericDao<Blacklist, Long> {
//    当查询结果来自客户资料时
    public final static String BLACK_LIST_CUST_SELF = "客户资料";
//    当查询结果来自shifen账号数据时
    public final static String BLACK_LIST_CUST_SF = "shifen账号";

//    返回查询对象的Id清单
    public List<Long> getIdBySQL(QueryLanguage ql);
    
//    当查询时，采用join方式时用本方法
    public List<BlackListDataVO> getBlackListDataByQuery(QueryLanguage ql);

    /**
     * Counts the rows the query would return; the implementation throws when the query or its SQL
     * is null instead of returning zero.
     */
    public Long getCountBySql(QueryLanguage ql) throws Exception;

    public Blacklist getBlacklistByName(String companyName) throws Exception;
    public Blacklist getBlacklistByNameAndPhone(String companyName,String phone) throws Exception;

//    按公司名或电话精确匹配黑名单
    public List<Long> exactMatchCustName(String custFullName);
    public List<Long> exactMatchPhone(String phone);
//    按公司名模糊匹配黑名单，支持多条
    public List<Map<String, Object>> containMatchCustName(String custFullName);
    
    public void delBlacklist(Long ID);
    
    /**
     * Runs arbitrary SQL with parameters and their java.sql.Types codes, mapping each row with the
     * given mapper.
     */
    public <E> List<E> findBySql1(GenericRowMapping<E> mappper, String sql, Object[] parameters,
            int[] argTypes);
    
    public Long countBySql1(String sql, Object[] parameters, int[] argTypes);
}
