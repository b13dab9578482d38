/*
 * Reads and writes rows of tb_shifen_cust_white_list on top of GenericDaoImpl's persistence and
 * SQL helpers. Every read builds a QueryLanguage, restricts it to rows with del_flag=0, and adds
 * optional filters with their bound parameters. It then passes the SQL to findBySql with a row
 * mapper or to countBySql. Deletion only sets del_flag to 1, so every read keeps that filter. Each
 * paged query method and its count counterpart build the same WHERE clause, so a page list and its
 * total agree.
 */
package com.baidu.rigel.sale.callout.shifencustwhitelist.dao.impl;

import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;
import com.baidu.rigel.sale.callout.shifencustwhitelist.dao.ShifenCustWhitelistDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.Hibernate;

public class ShifenCustWhitelistDaoImpl extends
        GenericDaoImpl<ShifenCustWhitelist, Long> implements
        ShifenCustWhitelistDao {

    public void addShifenCustWhitelist(
            ShifenCustWhitelist shifenCustWhitelist) {
        this.makePersistent(shifenCustWhitelist);
    }

    /**
     * Soft delete: the row stays in the table with its flag set to 1 and is then excluded by the
     * del_flag=0 condition of every read here. An ID with no row is silently ignored.
     */
    public void delShifenCustWhitelist(Long ID) {
        ShifenCustWhitelist shifenCustWhitelist = this.findById(ID);
        if (null != shifenCustWhitelist) {
            // 删除数据
            shifenCustWhitelist.setDelFlag((short) 1);
            this.makePersistent(shifenCustWhitelist);
        }
    }

    public List<ShifenCustWhitelist> queryCustName(String custName, int curpage,
            int pagesize) {

        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("cust_name  like ?");

        // MySQL中使用\\转义百分号和下划线
        custName = custName.replaceAll("%", "\\\\%");
        custName = custName.replaceAll("_", "\\\\_");
        ql.addParam("%" + custName + "%", Hibernate.STRING);
        // The first limit value is curpage times pagesize and the second is pagesize; curpage 2
        // with pagesize 20 gives 40 and then 20. The product is int arithmetic, so very large
        // arguments wrap around.
        ql.appendLimit(curpage * pagesize);
        ql.appendLimit(pagesize);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());

        return result;
    }

    /**
     * Works like queryCustName but applies the escaped substring match to the url column.
     */
    public List<ShifenCustWhitelist> queryURL(String url, int curpage,
            int pagesize) {

        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("url like ?");

        // MySQL中使用\\转义百分号和下划线
        url = url.replaceAll("%", "\\\\%");
        url = url.replaceAll("_", "\\\\_");
        ql.addParam("%" + url + "%", Hibernate.STRING);
        ql.appendLimit(curpage * pagesize);
        ql.appendLimit(pagesize);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());

        return result;
    }

    /**
     * The assigned-sale id is matched against the user_id column; the mapper stores that column
     * through setUserId.
     */
    public List<ShifenCustWhitelist> queryAssignedSale(long assignedSale,
            int curpage, int pagesize) {

        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("user_id=?");
        ql.addParam(assignedSale, Hibernate.LONG);
        ql.appendLimit(curpage * pagesize);
        ql.appendLimit(pagesize);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());

        return result;
    }

    public List<ShifenCustWhitelist> queryCreateID(long createID, int curpage,
            int pagesize) {

        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("create_id=?");
        ql.addParam(createID, Hibernate.LONG);
        ql.appendLimit(curpage * pagesize);
        ql.appendLimit(pagesize);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());

        return result;
    }

    /**
     * Counts the rows that queryCustName would page through, using the same escaped LIKE condition
     * but no limit.
     */
    public Long countCustName(String custName) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("cust_name  like ?");

        // MySQL中使用\\转义百分号和下划线
        custName = custName.replaceAll("%", "\\\\%");
        custName = custName.replaceAll("_", "\\\\_");
        ql.addParam("%" + custName + "%", Hibernate.STRING);

        Long count = 0L;
        // toCountSQL turns the same select, from and where parts into a count statement. The
        // result is forced to 0 when the helper yields null, so callers always get a number.
        count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(),
                ql.getParamSQLType());
        if (null == count) {
            count = 0L;
        }
        return count;
    }

    public Long countURL(String url) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("url like ?");

        // MySQL中使用\\转义百分号和下划线
        url = url.replaceAll("%", "\\\\%");
        url = url.replaceAll("_", "\\\\_");
        ql.addParam("%" + url + "%", Hibernate.STRING);

        Long count = 0L;
        count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(),
                ql.getParamSQLType());
        if (null == count) {
            count = 0L;
        }
        return count;
    }

    public Long countAssignedSale(long assignedSale) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("user_id=?");
        ql.addParam(assignedSale, Hibernate.LONG);

        Long count = 0L;
        count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(),
                ql.getParamSQLType());
        if (null == count) {
            count = 0L;
        }
        return count;
    }

    public Long countCreateID(long createID) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("create_id=?");
        ql.addParam(createID, Hibernate.LONG);

        Long count = 0L;
        count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(),
                ql.getParamSQLType());
        if (null == count) {
            count = 0L;
        }
        return count;
    }

    /**
     * Matches with = instead of LIKE, so % and _ in the argument need no escaping here. If several
     * live rows share the URL, the first one returned is used. If none match, the result is null.
     */
    public ShifenCustWhitelist exactMatchURL(String url) {

        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        ql.appendWhere("url=?");
        ql.addParam(url, Hibernate.STRING);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());
        if (null != result && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Builds one whitelist object per result row by column name. By JDBC rules, getLong and
     * getShort give 0 for SQL NULL, so a null id column shows up as 0, not null. It is an inner
     * class because the query methods create it per call.
     */
    private class ShifenCustWhitelistMapper implements
            GenericRowMapping<ShifenCustWhitelist> {

        public ShifenCustWhitelist mapRow(ResultSet rs, int rowNum)
                throws SQLException {
            ShifenCustWhitelist shifenCustWhitelist = new ShifenCustWhitelist();

            shifenCustWhitelist.setCreateId(rs.getLong("create_id"));
            shifenCustWhitelist.setCreateTime(rs.getTimestamp("create_time"));
            shifenCustWhitelist.setCustName(rs.getString("cust_name"));
            shifenCustWhitelist.setDelFlag(rs.getShort("del_flag"));
            shifenCustWhitelist.setId(rs.getLong("id"));
            shifenCustWhitelist.setPosId(rs.getLong("pos_id"));
            shifenCustWhitelist.setUpdateId(rs.getLong("update_id"));
            shifenCustWhitelist.setUrl(rs.getString("url"));
            shifenCustWhitelist.setUserId(rs.getLong("user_id"));
            shifenCustWhitelist.setUpdateTime(rs.getTimestamp("update_time"));
            shifenCustWhitelist.setCustId(rs.getLong("cust_id"));
            return shifenCustWhitelist;
        }

    }

    /**
     * Returns each distinct create_id among live rows, optionally limited to the given positions.
     */
    public List<Long> getAllCreateID(List<Long> posIds) {
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("distinct create_id");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");

        // A null or empty posIds list adds no position filter, so ids from all positions are
        // returned. Otherwise the ids are written straight into an IN list in the SQL text rather
        // than bound as parameters.
        if (null != posIds && posIds.size() > 0) {
            ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
        }

        List<Long> result = super.findBySql(new CreateIDMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());
        return result;
    }

    /**
     * Maps each row to its create_id value; getLong turns a SQL NULL into 0.
     */
    private static class CreateIDMapper implements GenericRowMapping<Long> {

        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("create_id");
        }
    }

    /**
     * Same as getAllCreateID but collects distinct user_id values, the column the assigned-sale
     * filters use.
     */
    public List<Long> getAllAssignedSaleID(List<Long> posIds) {
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("distinct user_id");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");

        if (null != posIds && posIds.size() > 0) {
            ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posIds.toArray(new Long[0])));
        }

        List<Long> result = super.findBySql(new AssignedSaleIDMapper(),
                ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
        return result;
    }

    /**
     * Maps each row to its user_id value; getLong turns a SQL NULL into 0.
     */
    private static class AssignedSaleIDMapper implements GenericRowMapping<Long> {

        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("user_id");
        }
    }

    /**
     * Combines all filters: each non-null argument adds one WHERE condition, and a null argument
     * drops that filter. Placeholders are bound in the order addParam is called, so each
     * appendWhere must stay paired with its addParam in this url, custName, assignedSale, createID
     * order. An empty string still adds a condition, and %% then matches any non-null value.
     */
    public List<ShifenCustWhitelist> query(String custName, String url,
            Long assignedSale, Long createID, List<Long> posids, int curpage,
            int pagesize) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        if (null != url) {
            ql.appendWhere("url like ?");
            // MySQL中使用\\转义百分号和下划线
            url = url.replaceAll("%", "\\\\%");
            url = url.replaceAll("_", "\\\\_");
            ql.addParam("%" + url + "%", Hibernate.STRING);
        }

        if (null != custName) {
            ql.appendWhere("cust_name  like ?");
            // MySQL中使用\\转义百分号和下划线
            custName = custName.replaceAll("%", "\\\\%");
            custName = custName.replaceAll("_", "\\\\_");
            ql.addParam("%" + custName + "%", Hibernate.STRING);
        }

        if (null != assignedSale) {
            ql.appendWhere("user_id=?");
            ql.addParam(assignedSale.longValue(), Hibernate.LONG);
        }

        if (null != createID) {
            ql.appendWhere("create_id=?");
            ql.addParam(createID.longValue(), Hibernate.LONG);
        }

        // posids is inlined as an IN list like in getAllCreateID. A null or empty list leaves the
        // position unrestricted.
        if (null != posids && posids.size() > 0) {
            ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posids.toArray(new Long[0])));
        }
        ql.appendLimit(curpage * pagesize);
        ql.appendLimit(pagesize);

        List<ShifenCustWhitelist> result = super.findBySql(
                new ShifenCustWhitelistMapper(), ql.toSQL(),
                ql.getParamObjects(), ql.getParamSQLType());

        return result;
    }

    /**
     * Builds the same WHERE clause as query with the same argument handling, so any change to one
     * must be made to the other. curpage and pagesize take no part in the count, which is the
     * total across all pages.
     */
    public Long count(String custName, String url, Long assignedSale,
            Long createID, List<Long> posids, int curpage, int pagesize) {
        QueryLanguage ql = new QueryLanguage();

        ql.appendSelect("*");
        ql.appendFrom("tb_shifen_cust_white_list");
        ql.appendWhere("del_flag=0");
        if (null != url) {
            ql.appendWhere("url like ?");
            // MySQL中使用\\转义百分号和下划线
            url = url.replaceAll("%", "\\\\%");
            url = url.replaceAll("_", "\\\\_");
            ql.addParam("%" + url + "%", Hibernate.STRING);
        }

        if (null != custName) {
            ql.appendWhere("cust_name  like ?");
            // MySQL中使用\\转义百分号和下划线
            custName = custName.replaceAll("%", "\\\\%");
            custName = custName.replaceAll("_", "\\\\_");
            ql.addParam("%" + custName + "%", Hibernate.STRING);
        }

        if (null != assignedSale) {
            ql.appendWhere("user_id=?");
            ql.addParam(assignedSale.longValue(), Hibernate.LONG);
        }

        if (null != createID) {
            ql.appendWhere("create_id=?");
            ql.addParam(createID.longValue(), Hibernate.LONG);
        }

        if (null != posids && posids.size() > 0) {
            ql.appendWhere("pos_id in " + ArrayUtil.toStringForSql(posids.toArray(new Long[0])));
        }
        // A null count from the helper is turned into 0, so callers can use the total directly.
        Long count = 0L;
        count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(),
                ql.getParamSQLType());
        if (null == count) {
            count = 0L;
        }
        return count;
    }
}
