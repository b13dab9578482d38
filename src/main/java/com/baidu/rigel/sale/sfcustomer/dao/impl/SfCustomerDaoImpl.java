/*
 * Looks up customers in tb_shifen_customer by exact company name, exact site URL or domain, URL or
 * domain prefix, and phone prefix, running SQL through the inherited findBySql and HQL through
 * findByHql. Six of the lookups union four branches, so a row qualifies when it has a positive
 * balance with status 3 or status 1, 4 or 6, when it has status 2, or when its balance is zero or
 * below and invalidate is no older than a cutoff. That cutoff always derives from the static days
 * field: either as a bound Date built by getInvalidate or as a date_sub interval written into the
 * SQL text. IdMapper, ItemMapper and PhoneItemMapper turn result rows into Long ids or maps keyed
 * by column name.
 */
package com.baidu.rigel.sale.sfcustomer.dao.impl;

import com.baidu.rigel.sale.sfcustomer.bo.SfCustomer;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

/**
 * SfCustomer Dao implementation
 * 
 */
public class SfCustomerDaoImpl extends GenericDaoImpl<SfCustomer, Long> implements SfCustomerDao,
        Serializable {

    /** 最近推广日期范围 */
    private static int days = 75;

    /**
     * get days
     * 
     * @return
     */
    public int getDays() {
        return days;
    }

    /**
     * set days
     * 
     * @param days
     */
    public void setDays(int days) {
        // days is static, so a value set through any instance changes the cutoff for every
        // instance and for every later query, including the status text PhoneItemMapper derives
        // while mapping rows.
        SfCustomerDaoImpl.days = days;
    }

    /**
     * 推广账号最近推广日期在invalidateDays内 或者 当前正在推广(或者等待推广)的推广客户名称完全匹配
     * 
     * @param custName
     * @return customer id
     */
    public List<Long> exactMatchCustName(String custName) {
        /** 具体查询语句,comany name和realcompany name都查询 */

        StringBuffer sql = new StringBuffer();
        // The four companyname branches are repeated below against realcompanyname, so a match on
        // either column counts. UNION removes duplicate ids, so a customer that matches several
        // branches is returned once.
        sql.append("(select customerd from tb_shifen_customer where companyname=? and status=3 and accountmoney>0)");
        sql.append(" union (select customerd from tb_shifen_customer where companyname=? and invalidate>=? and accountmoney<=0)");
        sql.append(" union (select customerd from tb_shifen_customer");
        sql.append(" where companyname=? and status in (1,4,6) and accountmoney>0)");//1新客户 4拒绝 6准入未通过
        sql.append(" union (select customerd from tb_shifen_customer");
        sql.append(" where companyname=? and status =2)");//2推广中的

        sql.append(" union (select customerd from tb_shifen_customer where realcompanyname=? and status=3 and accountmoney>0)");
        sql.append(" union (select customerd from tb_shifen_customer where realcompanyname=? and invalidate>=? and accountmoney<=0)");
        sql.append(" union (select customerd from tb_shifen_customer");
        sql.append(" where realcompanyname =? and status in (1,4,6) and accountmoney>0)");//1新客户 4拒绝 6准入未通过
        sql.append(" union (select customerd from tb_shifen_customer");
        sql.append(" where realcompanyname =? and status =2)");//2推广中的

        // Placeholder order is name, name, date, name, name for the companyname half, then the
        // same again for realcompanyname, so the Date sits third and eighth, matching the two
        // invalidate>=? placeholders. paramType must line up with param entry by entry.
        Date invalidateDate = getInvalidate();
        Object[] param = {
                custName, custName, invalidateDate, custName,
                custName, custName, custName, invalidateDate,custName, custName
        };
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.VARCHAR, Types.VARCHAR, //companyname的查询条件
                Types.VARCHAR, Types.VARCHAR,Types.DATE,Types.VARCHAR, Types.VARCHAR//realcompanyname的查询条件
        };
        return super.findBySql(new IdMapper(), sql.toString(), param, paramType);
    }

    /**
     * Reads only the customerd column, so any query using this mapper must select a column with
     * exactly that name.
     */
    protected static class IdMapper implements GenericRowMapping<Long> {
        /**
         * @see GenericRowMapping#mapRow(ResultSet, int)
         */
        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getLong("customerd");
        }
    }

    /**
     * 客户名称和url同时匹配
     * 
     * @param url
     * @param custName
     * @return customer id
     */
    public List<Long> exactMatchAllCustUrlCustName(String url, String custName) {

        // A null or empty argument returns a new empty list without querying the database.
        if (url == null || url.length() == 0 || custName == null || custName.length() == 0) {
            return new ArrayList<Long>();
        }

        /** 具体查询语句,comany name和realcompany name都查询 */
        String sql = "select customerd from tb_shifen_customer "
                + "where (companyname=? or realcompanyname=? ) and siteurl=? ";
        // One custName value fills both name placeholders, and siteurl must match exactly. Unlike
        // the other lookups, this query applies no status, balance or date filter.
        Object[] param = {custName, custName, url};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};
        return super.findBySql(new IdMapper(), sql, param, paramType);
    }

    /**
     * 推广账号最近推广日期在invalidateDays内 或者 当前正在推广(或者等待推广)的推广客户网址完全匹配
     * 
     * @param custUrl
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    public List<Map<String, Object>> exactMatchCustUrl(String custUrl) {

        // Null or empty input returns an empty list before any SQL is built.
        if (custUrl == null || custUrl.length() == 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        StringBuffer sql = new StringBuffer();
        // These are the same four branches as the name lookup, keyed on siteurl. UNION here
        // compares all four selected columns, so only rows that are identical in every column
        // collapse into one.
        sql.append("(select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where siteurl=? and status=3 and accountmoney>0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where siteurl=? and invalidate>=?  and accountmoney<=0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where siteurl=? and status in (1,4,6) and accountmoney>0)");//1新客户 4拒绝 6准入未通过
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where siteurl=? and status =2)");//2推广中的
        
        // The cutoff date is bound to the third placeholder, the invalidate>=? in the second
        // branch.
        Date invalidate = getInvalidate();
        Object[] param = {custUrl, custUrl, invalidate, custUrl, custUrl};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.VARCHAR,  Types.VARCHAR};

        List<Map<String, Object>> ret = super.findBySql(new ItemMapper(), sql.toString(), param,
                paramType);

        return ret;
    }

    /**
     * 推广账号最近推广日期在invalidateDays内 或者 当前正在推广(或者等待推广)的推广网址域名完全匹配
     * 
     * @param domain
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    public List<Map<String, Object>> exactMatchDomain(String domain) {

        if (domain == null || domain.length() == 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        StringBuffer sql = new StringBuffer();
        // This is the same branch structure as the site URL lookup, but it compares urldomain
        // instead of siteurl.
        sql.append("(select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain=? and status=3 and accountmoney>0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain=? and invalidate>=?  and accountmoney<=0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain=? and status in (1,4,6) and accountmoney>0)");//1新客户 4拒绝 6准入未通过
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain=? and status =2)");//2推广中的
        
        Date invalidate = getInvalidate();
        Object[] param = {domain, domain, invalidate, domain, domain};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.VARCHAR, Types.VARCHAR};

        List<Map<String, Object>> ret = super.findBySql(new ItemMapper(), sql.toString(), param,
                paramType);

        return ret;
    }

    /**
     * 网址以域名开头的匹配
     * 
     * @param preDomain
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    public List<Map<String, Object>> getStartWithPreDomain(String preDomain) {

        // Null or empty input returns an empty list before any SQL is built.
        if (preDomain == null || preDomain.length() == 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        StringBuffer sql = new StringBuffer();
        sql.append("(select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain like ? and status=3 and accountmoney>0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain like ? and invalidate>=?  and accountmoney<=0)");
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain like ? and status in (1,4,6) and accountmoney>0)");//1新客户 4拒绝 6准入未通过
        sql.append(" union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer");
        sql.append(" where urldomain like ? and status =2)");//2推广中的

        /** 对特殊字符％和＿进行转义, 防止like查询时候把他们当成模糊查询字符 */
        preDomain = preDomain.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        // After % and _ are escaped, appending % makes a prefix pattern. For example, "ab_c"
        // becomes "ab\_c%", which matches urldomain values that start with the literal text
        // "ab_c".
        preDomain += "%";
        Date invalidate = getInvalidate();

        if (preDomain.length() <= 1) {
            return new ArrayList<Map<String, Object>>(0);
        }

        // The pattern goes in every like slot and the cutoff date in the third, matching the
        // placeholder order of the four branches.
        Object[] param = {preDomain, preDomain, invalidate, preDomain, preDomain};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.DATE, Types.VARCHAR,
                Types.VARCHAR};

        return super.findBySql(new ItemMapper(), sql.toString(), param, paramType);
    }

    /**
     * Builds a new HashMap for each row with the four keys the summary lookups return. customerd
     * is stored as a boxed Long; the name columns are strings and may be null when the column is
     * SQL NULL.
     */
    protected static class ItemMapper implements GenericRowMapping<Map<String, Object>> {
        /**
         * 实现GenericRowMapping的抽象接口方法mapRow，依照输入参数rs和rowNum的行映射关系，生成Map对象
         */
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerd", rs.getLong("customerd"));
            map.put("customername", rs.getString("customername"));
            map.put("companyname", rs.getString("companyname"));
            map.put("realcompanyname", rs.getString("realcompanyname"));
            return map;
        }
    }

    /**
     * 客户网站包含custUrl
     * 
     * @param custUrl
     * @return Map{customerd, customername, companyname, realcompanyname}
     * @deprecated
     */
    @Deprecated
    public List<Map<String, Object>> containMatchCustUrl(String custUrl) {

        // Null or empty input returns an empty list before the SQL is built.
        if (custUrl == null || custUrl.length() == 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        String sql = "(select customerd, customername, companyname, realcompanyname from tb_shifen_customer where siteurl like ? and status=3  and accountmoney>0) "
                + "union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer where siteurl like ? and accountmoney<=0 and invalidate>=date_sub(curdate(),interval "
                + days
                + " day) )"
                + " union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer"
                + " where siteurl like ? and status in (1,4,6) and accountmoney>0)"//1新客户 4拒绝 6准入未通过
                + " union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer"
                + " where siteurl like ? and status =2)";//2推广中的

        /** 对特殊字符％和＿进行转义, 防止like查询时候把他们当成模糊查询字符 */
        custUrl = custUrl.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        // The pattern carries only a trailing %, so despite the method name this matches site URLs
        // that start with the escaped input. The date cutoff is computed by the database from
        // curdate() and days instead of being bound as a parameter.
        custUrl += "%";

        // There are four placeholders and no Date entry, because the cutoff is already written
        // into the SQL text.
        Object[] param = {custUrl, custUrl, custUrl, custUrl};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};

        List<Map<String, Object>> ret = super.findBySql(new ItemMapper(), sql, param, paramType);

        return ret;
    }

    /**
     * 客户网站包含custUrl
     * 
     * @param custUrl
     * @param count
     *            查询条数
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    public List<Map<String, Object>> containMatchCustUrl(String custUrl, int count) {

        // A count of zero or less also returns an empty list, so the limit values placed in the
        // SQL are always positive.
        if (custUrl == null || custUrl.length() == 0 || count <= 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        String sql = "(select customerd, customername, companyname, realcompanyname from tb_shifen_customer where siteurl like ? and status=3  and accountmoney>0 limit "
                + count
                + ")"
                + " union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer"
                + " where siteurl like ? and accountmoney<=0 and invalidate>=date_sub(curdate(),interval "
                + days
                + " day) "
                + " limit " + count + ")"
                + " union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer"
                + " where siteurl like ? and status in (1,4,6) and accountmoney>0 limit "
                + count
                + ")" //1新客户 4拒绝 6准入未通过
                + " union (select customerd, customername, companyname, realcompanyname from tb_shifen_customer"
                + " where siteurl like ? and status=2 limit " + count + ")";//2推广中的

        /** 对特殊字符％和＿进行转义, 防止like查询时候把他们当成模糊查询字符 */
        custUrl = custUrl.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        // This is the same escaping and prefix pattern as the unlimited overload.
        custUrl += "%";

        Object[] param = {custUrl, custUrl, custUrl, custUrl};
        int[] paramType = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};

        List<Map<String, Object>> res = super.findBySql(new ItemMapper(), sql, param, paramType);

        // Each of the four branches is limited to count rows, so the union can return up to four
        // times count rows; with count=5 that is up to 20 rows, trimmed here to the first 5.
        // subList returns a view backed by the result list.
        if (res != null && res.size() > count) {
            res = res.subList(0, count);
        }
        return res;
    }

    /**
     * 联系电话前缀匹配
     * 
     * @param phone
     * @return Map{customerd, customername, fcontactorname, conphone, domain, custstatus}
     * @deprecated
     */
    @Deprecated
    public List<Map<String, Object>> findSfCustByPhone(String phone) {

        // Null or empty input returns an empty list before any SQL is built.
        if (phone == null || phone.length() == 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        String sql = "select customerd, customername, fcontactorname, conphone, status, invalidate, domain from tb_shifen_customer where conphone like ? ";

        /** 对特殊字符％和＿进行转义, 防止like查询时候把他们当成模糊查询字符 */
        phone = phone.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        // The escaped phone plus a trailing % makes a prefix match on conphone, with no status or
        // date filter.
        phone += "%";

        Object[] param = {phone};
        int[] paramType = {Types.VARCHAR};

        // PhoneItemMapper needs the status and invalidate columns, which this query selects but
        // does not return as map keys.
        return super.findBySql(new PhoneItemMapper(), sql, param, paramType);

    }

    /**
     * 联系电话前缀匹配
     * 
     * @param phone
     * @param count
     * @return Map{customerd, customername, fcontactorname, conphone, domain, custstatus}
     */
    public List<Map<String, Object>> findSfCustByPhone(String phone, int count) {

        // A count of zero or less returns an empty list, so the limit placed in the SQL is always
        // positive.
        if (phone == null || phone.length() == 0 || count <= 0) {
            return new ArrayList<Map<String, Object>>();
        }

        /** 具体查询语句 */
        String sql = "select customerd, customername, fcontactorname, conphone, status, invalidate, domain from tb_shifen_customer where conphone like ? limit "
                + count;

        /** 对特殊字符％和＿进行转义, 防止like查询时候把他们当成模糊查询字符 */
        phone = phone.replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
        // This is the same escaping and prefix pattern as the unlimited overload; the single limit
        // caps the total, so no trimming is needed.
        phone += "%";

        Object[] param = {phone};
        int[] paramType = {Types.VARCHAR};

        return super.findBySql(new PhoneItemMapper(), sql, param, paramType);

    }

    /**
     * Maps a phone-search row to a map and replaces the raw status and invalidate columns with a
     * single custstatus text.
     */
    protected static class PhoneItemMapper implements GenericRowMapping<Map<String, Object>> {
        /**
         * 实现GenericRowMapping的抽象接口方法mapRow，依照输入参数rs和rowNum的行映射关系，生成Map对象
         */
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerd", rs.getLong("customerd"));
            map.put("customername", rs.getString("customername"));
            map.put("fcontactorname", rs.getString("fcontactorname"));
            map.put("conphone", rs.getString("conphone"));
            map.put("domain", rs.getString("domain"));

            // "-" is kept for any status value not handled below, for example 5.
            String custstatus = "-";
            int status = rs.getInt("status");
            if (status == 2) {
                custstatus = "正在推广";
            } else if (status == 3) {
                // For status 3, the row is reported as promoting only when invalidate is strictly
                // after today's midnight minus days. With days=75, an invalidate date exactly 75
                // days before today counts as expired, and a null invalidate also counts as
                // expired.
                java.util.Date invalidate = rs.getDate("invalidate");
                java.util.Date curDate = DateUtils.truncate(new java.util.Date(), Calendar.DAY_OF_MONTH);
                // days is read when each row is mapped, so a setDays call made between queries
                // changes this result too.
                java.util.Date dt = DateUtils.addDays(curDate, -days);
                if (invalidate != null && invalidate.after(dt)) {
                    custstatus = "正在推广";
                } else {
                    custstatus = "已失效";
                }
            } else if (status == 1) {
                custstatus = "用户暂未生效";
            } else if (status == 4) {
                custstatus = "该用户被拒绝";
            } else if (status == 6) {
                custstatus = "需管理员审核";
            }
            map.put("custstatus", custstatus);
            return map;
        }
    }

    /**
     * 根据idList获取客户List(from SfCustomer)
     * 
     * @param idList
     * @return SfCustomer
     */
    public List<SfCustomer> getSfCustomerByIdList(List<Long> idList) {

        /** 如果idList为空 */
        if (idList == null || idList.size() == 0) {
            // A null or empty id list returns an empty list, which also avoids building an empty
            // in() clause.
            return new ArrayList<SfCustomer>();
        }

        // The ids are turned into one string by StringUtils with "," as the separator, and that
        // string is placed inside the in(...) clause of an HQL query over SfCustomer.
        String idStr = StringUtils.tokenizeListToStringNo(idList, ",", true, false);
        StringBuilder hql = new StringBuilder("from SfCustomer c where c.customerd in (");
        hql.append(idStr);
        hql.append(")");
        List<SfCustomer> result = super.findByHql(SfCustomer.class, hql.toString());
        // A null result from findByHql is replaced with an empty list, so this method never
        // returns null.
        if (result == null) {
            result = new ArrayList<SfCustomer>();
        }

        return result;
    }

    /**
     * 获取days天前的日期
     * 
     * @return
     */
    private Date getInvalidate() {
        // Starts from the current time and moves back days days, then clears the hour, minute and
        // second fields. For example, with days=75 the result is the calendar date 75 days before
        // today, bound as a DATE for the invalidate>=? comparisons.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        // Wraps the calendar millis in a java.sql.Date so the value matches the Types.DATE entry
        // that callers pass alongside it.
        Date invalidateDate = new Date(calendar.getTimeInMillis());
        return invalidateDate;
    }
}
