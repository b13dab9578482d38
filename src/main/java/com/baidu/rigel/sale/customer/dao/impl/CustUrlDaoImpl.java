/*
 * Looks up customer URL records and the customers tied to them, by customer id, by exact URL or
 * domain, and by URL or domain prefix. The id lookups use Hibernate queries. The URL and domain
 * searches run plain SQL joins of tb_cust_url with tb_customer through the inherited findBySql,
 * and ItemMapper turns each row into a two-key map. The two exact-match searches then call the
 * injected CustomerDao once per row and drop customers whose custStat1 equals SALE_SIGN, so
 * setCustomerDao must be called before either of them is used.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.dao.CustUrlDao;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 * 客户URL实现类，数据访问层
 * 
 * 
 */
public class CustUrlDaoImpl extends GenericDaoImpl<CustUrl, Long> implements
        CustUrlDao {
    /**
     * custStat1 value that makes exactMatchCustUrl and exactMatchDomain remove a customer from
     * their results.
     */
    private static int SALE_SIGN = 5;

    /**
     * Read only by the two exact-match searches, once per result row; it stays null until
     * setCustomerDao is called.
     */
    private CustomerDao customerDao;

    @Override
    public List<CustUrl> findByCustId(Long custId) {
        // Null, zero or negative ids return an empty mutable list without querying.
        if (null == custId || custId < 1)
            return new ArrayList<CustUrl>();

        StringBuilder buffer = new StringBuilder();
        buffer.append("from com.baidu.rigel.sale.customer.bo.CustUrl as model where model.");
        buffer.append("custId");
        buffer.append(" = ?");
        String hql = buffer.toString();
        return findByHql(CustUrl.class, hql, custId);
    }

    /**
     * 通过一组主键（customer id）查找对象集合
     * 
     * @param custIds
     * @return Map
     */
    @Override
    public Map<Long, String> findByCustIds(List<Long> custIds) {
        // Returning early for null or empty input keeps an empty IN list out of the query.
        if (custIds == null || custIds.isEmpty()) return new HashMap<Long, String>();
        String hql =
                "select cu.custId,cu.custUrlName from CustUrl as cu where cu.custId in (:custIds)";
        Query qry = getSession().createQuery(hql).setParameterList("custIds", custIds);
        // Each element is an Object[] holding custId and then custUrlName, in select order.
        List<Object[]> list = qry.list();
        Map<Long, String> result = new HashMap<Long, String>();
        for (Object[] objs : list) {
            // A customer with several URLs keeps only the one put last, and the query does not fix
            // which row comes last.
            result.put((Long) objs[0], (String) objs[1]);
        }
        return result;
    }

    /**
     * 通过精确的URL地址查找客户信息，要从客户信息中过滤出来实际归属未移交的客户
     * 
     * @param url
     * @return List<Map<String, Object>>
     */
    @Override
    public List<Map<String, Object>> exactMatchCustUrl(String url) {
        if (null == url || url.length() == 0) return new ArrayList<Map<String, Object>>();
        // avoid sql inject
        String sql =
                "select tb.cust_id, tb.cust_full_name from tb_cust_url tu, tb_customer tb "
                        + "where tu.cust_id = tb.cust_id and cust_url_name=? ";
        Object[] param = {url};
        int[] paramType = {Types.VARCHAR};
        // it.remove below needs the list that findBySql returns to support removal.
        List<Map<String, Object>> result = super.findBySql(new ItemMapper(), sql, param, paramType);
        Iterator<Map<String, Object>> it = result.iterator();
        while (it.hasNext()) {
            Map<String, Object> mp = it.next();
            // ItemMapper stores cust_id as a Long, so this cast unboxes it.
            long id = (Long) mp.get("cust_id");
            // One extra lookup per row, so N matches cost N more queries.
            Customer cust = customerDao.findById(id);
            // Customers that findById does not return are kept in the result.
            if (cust != null && cust.getCustStat1().intValue() == SALE_SIGN) {
                // 如果客户的状态为“已移交”则认为在本系统中不存在
                it.remove();
            }
        }
        return result;
    }

    /**
     * Works like exactMatchCustUrl but matches the domain column. It caps the query at the 100
     * highest cust_id values before filtering, so fewer than 100 rows may remain.
     */
    public List<Map<String, Object>> exactMatchDomain(String domain) {
        if (null == domain || domain.length() == 0) return new ArrayList<Map<String, Object>>();
        // avoid sql inject
        String sql =
                "select tb.cust_id, tb.cust_full_name from tb_cust_url tu, tb_customer tb "
                        + "where tu.cust_id = tb.cust_id and domain=? order by tb.cust_id desc limit 100";
        Object[] param = {domain};
        int[] paramType = {Types.VARCHAR};
        List<Map<String, Object>> result = super.findBySql(new ItemMapper(), sql, param, paramType);
        Iterator<Map<String, Object>> it = result.iterator();
        while (it.hasNext()) {
            Map<String, Object> mp = it.next();
            long id = (Long) mp.get("cust_id");
            Customer cust = customerDao.findById(id);
            if (cust != null && cust.getCustStat1().intValue() == SALE_SIGN) {
                // 如果客户的状态为“已移交”则认为在本系统中不存在
                it.remove();
            }
        }
        return result;
    }

    /**
     * 返回以特定字符串开始的domain
     * 
     * @param predomain
     * @return
     */
    @Override
    public List<Map<String, Object>> getStartWithPreDomain(String predomain) {
        if (null == predomain || predomain.length() == 0) return new ArrayList<Map<String, Object>>();
        String sql =
                "select tb.cust_id, tb.cust_full_name from tb_cust_url tu, tb_customer tb "
                        + "where tu.cust_id = tb.cust_id and domain like ?";
        // Escapes LIKE wildcards so they match literally. For example, input "a_b%" becomes
        // "a\_b\%" here and then "a\_b\%%" after the trailing % is appended.
        predomain =
                predomain.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        predomain = predomain + "%";
        if (predomain.length() <= 1) return new ArrayList<Map<String, Object>>(0);
        Object[] param = {predomain};
        int[] paramType = {Types.VARCHAR};
        return super.findBySql(new ItemMapper(), sql, param, paramType);
    }

    @Override
    @Deprecated
    public List<Map<String, Object>> containMatchCustUrl(String url) {
        // Matches URLs that start with url, with no row limit; the wildcard escaping is the same
        // as in getStartWithPreDomain.
        if (null == url || url.length() == 0) return new ArrayList<Map<String, Object>>();
        String sql =
                "select tb.cust_id, tb.cust_full_name from tb_cust_url tu, tb_customer tb "
                        + "where tu.cust_id = tb.cust_id and cust_url_name like ? ";
        url = url.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        url = url + "%";
        Object[] param = {url};
        int[] paramType = {Types.VARCHAR};
        return super.findBySql(new ItemMapper(), sql, param, paramType);
    }

    /**
     * 根据url查询客户名称
     */
    @Override
    public List<Map<String, Object>> containMatchCustUrl(String url, int count) {
        // A non-positive count returns an empty list. Otherwise count is appended as the LIMIT of
        // the same prefix match.
        if (null == url || url.length() == 0 || count <= 0) return new ArrayList<Map<String, Object>>();
        String sql =
                "select tb.cust_id, tb.cust_full_name from tb_cust_url tu, tb_customer tb "
                        + "where tu.cust_id = tb.cust_id and cust_url_name like ? limit " + count;
        url = url.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        url = url + "%";
        Object[] param = {url};
        int[] paramType = {Types.VARCHAR};
        return super.findBySql(new ItemMapper(), sql, param, paramType);
    }

    /**
     * Maps each row to "cust_id" (read with getLong, so SQL NULL becomes 0) and "cust_full_name".
     * Every query using it must select both columns.
     */
    protected static class ItemMapper implements
            GenericRowMapping<Map<String, Object>> {
        @Override
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cust_id", rs.getLong("cust_id"));
            map.put("cust_full_name", rs.getString("cust_full_name"));
            return map;
        }
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }
}
