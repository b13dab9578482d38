/*
 * Reads and lists customer modification records through the generic DAO base class. It uses HQL
 * for the per-customer lookup and raw SQL strings for paged lists, counts, name maps and one
 * update. Each paged list method has a count twin that builds the same WHERE clauses, so a page
 * total matches the rows it pages over. Filter values are bound as ? parameters, with a parallel
 * list of JDBC types in the same order. Id lists are inlined as text, and a caller's order-by is
 * appended only when it matches ORDER_BY_PATTERN. Callers get either a null, an empty result or 0
 * when required inputs are missing.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.customer.bo.AbstractCustModifyRecord;
import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.dao.CustModifyRecordDao;
import com.baidu.rigel.sale.customer.vo.ModifyRecordCondition;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustModifyRecordDaoImpl extends
                                    GenericDaoImpl<CustModifyRecord, Long> implements
                                                                          CustModifyRecordDao {

    /**
     * Used only for the info messages logged before the early returns on a missing condition or
     * empty id set.
     */
    private static final Log    log = LogFactory.getLog(CustModifyRecordDaoImpl.class);

    // order by clause: column names with optional asc/desc, comma separated
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
        "^[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?)*$");

    /**
     * Trims the text and then requires the whole of it to match ORDER_BY_PATTERN. For example
     * "modify_time desc, cust_id" passes, while "modify_time desc;" fails on the semicolon. Both
     * callers reach it only after checkStr succeeds, through the && short-circuit.
     */
    private static boolean isSafeOrderBy(String orderby) {
        return ORDER_BY_PATTERN.matcher(orderby.trim()).matches();
    }

    /**
     * 根据客户id查找客户变更记录,只查询客户,或者客户域名,或者客户url的
     * 
     */
    @Override
    public List<CustModifyRecord> findByCustId(Long custId) {
        // A null, zero or negative id returns a new empty list without a query, so callers never
        // get null here.
        if (null == custId || custId < 1) {
            return new ArrayList<CustModifyRecord>();
        }
        // Builds a quoted, comma-separated list of the three mapped table names, such as
        // 'a','b','c', and inlines it into the IN clause. It restricts records to those logged
        // against customer, domain or URL tables.
        String tables = "'" + getTableName(CustUrl.class) + "'," + "'"
                        + getTableName(CustDomain.class) + "'," + "'"
                        + getTableName(Customer.class) + "'";
        StringBuilder buffer = new StringBuilder();
        // The property names "fatherId" and "tabeleName" must match the mapped CustModifyRecord
        // properties exactly as spelled, or the HQL fails to resolve.
        buffer.append("from " + CustModifyRecord.class.getName() + " as model where model.");
        buffer.append("fatherId");
        buffer.append(" = ? and model.");
        buffer.append("tabeleName");
        buffer.append(" in (");
        buffer.append(tables);
        buffer.append(")");
        String hql = buffer.toString();
        // custId binds to the single ? placeholder.
        return findByHql(CustModifyRecord.class, hql, custId);
    }

    /**
     * Returns null, not an empty list, when the condition or its user id set is missing, so
     * callers must check for null. The inner query pairs each record with follow assignments on
     * father_id = cust_id and filters them. The outer query then attaches the customer id and
     * name.
     */
    @Override
    public List<Map<String, Object>> findModifyRecordByBussiesDept(int startInex,
                                                                   int pageSize,
                                                                   ModifyRecordCondition condition) {
        if (condition == null) {
            log.info("根据业务部门查询客户变更记录传入的条件项目为空，将返回空值......");
            return null;
        }
        if (condition.getUserIdSet() == null || condition.getUserIdSet().isEmpty()) {
            log.info("根据业务部门查询客户变更记录,当前管辖下的人员集合为空，将查询不到任何数据......");
            return null;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select cust.cust_id,cust.cust_name,r.* FROM ");
        sql.append(" (select record.*,assign.cust_id as custid,assign.follow_id \n");
        sql.append(" from tb_cust_modify_record record inner join tb_follow_assign assign on record.father_id = assign.cust_id");
        // Gives the WHERE clause a fixed first term, so each optional filter below can start with
        // " and".
        sql.append(" where record.modify_record_id>0\n");
        List<Object> params = new ArrayList<Object>();
        List<Object> paramsType = new ArrayList<Object>();

        // A null type or -1 means no column filter. Otherwise the type is narrowed to short and
        // boxed as a Long to look up the column name in COLUMN_MAPPING. For example, type 3 looks
        // up key 3L.
        if (condition.getType() != null && condition.getType().intValue() != -1) {
            sql.append(" and record.column_name=?");
            params.add(AbstractCustModifyRecord.COLUMN_MAPPING.get(Long.valueOf(condition.getType().shortValue())));
            // params and paramsType are appended in pairs, so index i of each describes the i-th
            // ?. Their order must follow the placeholder order in the SQL text.
            paramsType.add(Types.VARCHAR);
        }
        // The time bounds are passed as strings typed TIMESTAMP. The range is half-open: the start
        // time is inclusive and the end time is exclusive.
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getStartTime())) {
            sql.append(" and record.modify_time>=?");
            params.add(condition.getStartTime());
            paramsType.add(Types.TIMESTAMP);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getEndTime())) {
            sql.append(" and record.modify_time<?");
            params.add(condition.getEndTime());
            paramsType.add(Types.TIMESTAMP);
        }
        // The user ids are inlined as text rather than bound, so the returned string must directly
        // follow "in" as a complete list.
        sql.append(" and assign.follow_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(condition.getUserIdSet(),
                                                                         ",", true, true));
        // Closes the subquery as r. The left join keeps records whose customer row is absent, with
        // null cust_id and cust_name.
        sql.append(" )r left JOIN tb_customer cust on r.custid= cust.cust_id");
        // An empty or non-matching order-by is dropped silently rather than rejected. The column
        // names are resolved against the outer select.
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getOrderby())
            && isSafeOrderBy(condition.getOrderby())) {
            sql.append(" order by ");
            sql.append(condition.getOrderby());
        }
        // The offset and page size are concatenated, not bound. For example, startInex 20 and
        // pageSize 10 give "limit 20,10", which is rows 21 to 30.
        sql.append(" limit ");
        sql.append(startInex);
        sql.append(",");
        sql.append(pageSize);

        // toArray(new Integer[]{}) needs every paramsType entry to be an Integer. The Types
        // constants autobox to Integer, but any other type would throw ArrayStoreException.
        List<Map<String, Object>> result = findBySql(
            sql.toString(),
            params.toArray(),
            paramsType.toArray(new Integer[] { }));
        return result;
    }

    /**
     * Applies the same filters as findModifyRecordByBussiesDept, but selects by the customer's
     * pose_id set instead of follow user ids. The customer join is inside the subquery and the
     * assignment join is outside. A customer with several assignment rows therefore yields one row
     * per assignment, and a record without one keeps a null follow_id.
     */
    @Override
    public List<Map<String, Object>> findModifyRecordByOpt(int startInex,
                                                           int pageSize,
                                                           ModifyRecordCondition condition) {

        if (condition == null) {
            log.info("根据总监、资料审核员查询变更记录，传入的条件为空，将返回空值....");
            return null;
        }

        // A null or empty position set returns null before any SQL is built.
        if (condition.getPosId() == null || condition.getPosId().isEmpty()) {
            log.info("根据总监、资料审核员查询变更记录，传入的岗位ID集合为空，将返回空值....");
            return null;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select r.*,assign.follow_id from ( ");
        sql.append(" select record.*, cust.cust_id, cust.cust_name from  ");
        sql.append(" tb_cust_modify_record record inner join tb_customer cust on ");
        sql.append(" record.father_id = cust.cust_id where record.modify_record_id>0 ");

        List<Object> params = new ArrayList<Object>();
        List<Object> paramsType = new ArrayList<Object>();

        if (condition.getType() != null && condition.getType().intValue() != -1) {
            sql.append(" and record.column_name=?");
            params.add(AbstractCustModifyRecord.COLUMN_MAPPING.get(Long.valueOf(condition.getType().shortValue())));
            paramsType.add(Types.VARCHAR);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getStartTime())) {
            sql.append(" and record.modify_time>=?");
            params.add(condition.getStartTime());
            paramsType.add(Types.TIMESTAMP);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getEndTime())) {
            sql.append(" and record.modify_time<?");
            params.add(condition.getEndTime());
            paramsType.add(Types.TIMESTAMP);
        }
        // Position ids are inlined after "in", in the same way as the user ids in the department
        // query.
        sql.append(" and cust.pose_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(condition.getPosId(), ",",
                                                                         true, true));
        sql.append("  ) r ");
        sql.append(" left join tb_follow_assign assign on r.cust_id=assign.cust_id ");
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getOrderby())
            && isSafeOrderBy(condition.getOrderby())) {
            sql.append(" order by ");
            sql.append(condition.getOrderby());
        }
        // Pages with "limit offset , size" after the optional order-by, as in the department
        // query.
        sql.append(" limit ");
        sql.append(startInex);
        sql.append(" , ");
        sql.append(pageSize);

        List<Map<String, Object>> result = findBySql(
            sql.toString(),
            params.toArray(),
            paramsType.toArray(new Integer[] { }));
        return result;
    }

    /**
     * Count twin of findModifyRecordByBussiesDept. It repeats the same filters and joins but drops
     * the order-by and limit, so any filter change must be made in both. A missing condition or
     * empty user set gives 0 instead of null.
     */
    @Override
    public int getModifyRecordBussiesDeptSize(ModifyRecordCondition condition) {
        if (condition == null) {
            log.info("根据业务部门查询客户变更记录传入的条件项目为空，将返回空值......");
            return 0;
        }
        if (condition.getUserIdSet() == null || condition.getUserIdSet().isEmpty()) {
            log.info("根据业务部门查询客户变更记录,当前管辖下的人员集合为空，将查询不到任何数据......");
            return 0;
        }
        StringBuffer sql = new StringBuffer();
        // count(*) runs over the full joined rows, so the left join's extra rows are counted as
        // well.
        sql.append("select count(*) FROM ");
        sql.append(" (select record.*,assign.cust_id as custid,assign.follow_id \n");
        sql.append(" from tb_cust_modify_record record inner join tb_follow_assign assign on record.father_id = assign.cust_id");
        sql.append(" where record.modify_record_id>0\n");
        List<Object> params = new ArrayList<Object>();
        List<Object> paramsType = new ArrayList<Object>();

        if (condition.getType() != null && condition.getType().intValue() != -1) {
            sql.append(" and record.column_name=?");
            params.add(AbstractCustModifyRecord.COLUMN_MAPPING.get(Long.valueOf(condition.getType().shortValue())));
            paramsType.add(Types.VARCHAR);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getStartTime())) {
            sql.append(" and record.modify_time>=?");
            params.add(condition.getStartTime());
            paramsType.add(Types.TIMESTAMP);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getEndTime())) {
            sql.append(" and record.modify_time<?");
            params.add(condition.getEndTime());
            paramsType.add(Types.TIMESTAMP);
        }
        sql.append(" and assign.follow_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(condition.getUserIdSet(),
                                                                         ",", true, true));
        sql.append(" )r left JOIN tb_customer cust on r.custid= cust.cust_id");

        Long size = countBySql(sql.toString(),
                               params.toArray(),
                               paramsType.toArray(new Integer[] { }));
        // A null count becomes 0, and intValue keeps only the low 32 bits of the Long.
        return (size == null) ? 0 : size.intValue();
    }

    /**
     * Count twin of findModifyRecordByOpt. It has the same position filter and outer assignment
     * join, so a customer with several assignments is counted once per assignment.
     */
    @Override
    public int getModifyRecordOptSize(ModifyRecordCondition condition) {
        if (condition == null) {
            log.info("根据总监、资料审核员查询变更记录，传入的条件为空，将返回0....");
            return 0;
        }

        if (condition.getPosId() == null || condition.getPosId().isEmpty()) {
            log.info("根据总监、资料审核员查询变更记录，传入的岗位ID集合为空，将返回0....");
            return 0;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select count(*) from ( ");
        sql.append(" select record.*, cust.cust_id, cust.cust_name from  ");
        sql.append(" tb_cust_modify_record record inner join tb_customer cust on ");
        sql.append(" record.father_id = cust.cust_id where record.modify_record_id>0 ");

        List<Object> params = new ArrayList<Object>();
        List<Object> paramsType = new ArrayList<Object>();

        if (condition.getType() != null && condition.getType().intValue() != -1) {
            sql.append(" and record.column_name=?");
            params.add(AbstractCustModifyRecord.COLUMN_MAPPING.get(Long.valueOf(condition.getType().shortValue())));
            paramsType.add(Types.VARCHAR);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getStartTime())) {
            sql.append(" and record.modify_time>=?");
            params.add(condition.getStartTime());
            paramsType.add(Types.TIMESTAMP);
        }
        if (com.baidu.rigel.util.StringUtils.checkStr(condition.getEndTime())) {
            sql.append(" and record.modify_time<?");
            params.add(condition.getEndTime());
            paramsType.add(Types.TIMESTAMP);
        }
        sql.append(" and cust.pose_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(condition.getPosId(), ",",
                                                                         true, true));
        sql.append("  ) r ");
        sql.append(" left join tb_follow_assign assign on r.cust_id=assign.cust_id ");

        Long size = countBySql(sql.toString(),
                               params.toArray(),
                               paramsType.toArray(new Integer[] { }));
        return (size == null) ? 0 : size.intValue();
    }

    /**
     * Lists one customer's records by binding custId to the single ?, declared as Types.INTEGER.
     * It has no type or time filters and no order-by, and pages with the same offset-then-size
     * limit.
     */
    @Override
    public List<Map<String, Object>> findModifyRecordForSupport(int startIndex,
                                                                int pageSize,
                                                                Long custId) {
        StringBuffer sql = new StringBuffer();
        sql.append("select r.*,assign.follow_id from ( ");
        sql.append(" select record.*, cust.cust_id, cust.cust_name from  ");
        sql.append(" tb_cust_modify_record record inner join tb_customer cust on ");
        sql.append(" record.father_id = cust.cust_id where record.modify_record_id>0 ");
        sql.append(" and cust.cust_id=?");
        sql.append("  ) r ");
        sql.append(" left join tb_follow_assign assign on r.cust_id=assign.cust_id ");
        sql.append(" limit ");
        sql.append(startIndex);
        sql.append(" , ");
        sql.append(pageSize);
        List<Map<String, Object>> result = findBySql(
            sql.toString(),
            new Object[] {custId },
            new Integer[] {Types.INTEGER });
        return result;
    }

    /**
     * Same query as the paged overload but without a limit, so it returns every matching row at
     * once.
     */
    @Override
    public List<Map<String, Object>> findModifyRecordForSupport(Long custId) {
        StringBuffer sql = new StringBuffer();
        sql.append("select r.*,assign.follow_id from ( ");
        sql.append(" select record.*, cust.cust_id, cust.cust_name from  ");
        sql.append(" tb_cust_modify_record record inner join tb_customer cust on ");
        sql.append(" record.father_id = cust.cust_id where record.modify_record_id>0 ");
        sql.append(" and cust.cust_id=?");
        sql.append("  ) r ");
        sql.append(" left join tb_follow_assign assign on r.cust_id=assign.cust_id ");
        List<Map<String, Object>> result = findBySql(
            sql.toString(),
            new Object[] {custId },
            new Integer[] {Types.INTEGER });
        return result;
    }

    /**
     * Count twin of both findModifyRecordForSupport overloads, built from the identical subquery
     * and join.
     */
    @Override
    public int getModifyRecordSizeForSupport(Long custId) {
        StringBuffer sql = new StringBuffer();
        sql.append("select count(*) from ( ");
        sql.append(" select record.*, cust.cust_id, cust.cust_name from  ");
        sql.append(" tb_cust_modify_record record inner join tb_customer cust on ");
        sql.append(" record.father_id = cust.cust_id where record.modify_record_id>0 ");
        sql.append(" and cust.cust_id=?");
        sql.append("  ) r ");
        sql.append(" left join tb_follow_assign assign on r.cust_id=assign.cust_id ");
        Long size = countBySql(sql.toString(),
                               new Object[] {custId },
                               new Integer[] {Types.INTEGER });
        return (size == null) ? 0 : size.intValue();
    }

    /**
     * Maps each customer id, as a string, to its row of cust_id and cust_name. For example, id 123
     * maps under key "123". A null or empty id list returns an empty map without querying.
     */
    @Override
    public Map<String, Map<String, Object>> findCustBaseInfo(List<Long> custIdSet) {
        Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
        if (custIdSet == null || custIdSet.isEmpty()) {
            return result;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select cust.cust_id,cust.cust_name from");
        sql.append(" tb_customer cust");
        sql.append(" where cust.cust_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(custIdSet, ",", true,
            true));
        // All values are inlined, so empty parameter and type arrays are passed.
        List<Map<String, Object>> list = findBySql(sql.toString(), new Object[] {},
            new Integer[] {});
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (Map<String, Object> map : list) {
            // The cast requires the driver to return cust_id as a Long. Another numeric type would
            // throw ClassCastException.
            Long custid = (Long) map.get("cust_id");
            result.put(custid.toString(), map);
        }
        return result;
    }

    /**
     * Builds a cust_id-string map to rows of cust_id and follow_id. If several assignment rows
     * share a customer, the later row in the list overwrites the earlier one.
     */
    @Override
    public Map<String, Map<String, Object>> findFollowAssignBaseInfo(List<Long> custIdSet) {
        Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
        if (custIdSet == null || custIdSet.isEmpty()) {
            return result;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select follow.cust_id,follow.follow_id from tb_follow_assign follow");
        sql.append(" where follow.cust_id in");
        sql.append(com.baidu.rigel.util.StringUtils.tokenizeListToString(custIdSet, ",", true,
            true));
        List<Map<String, Object>> list = findBySql(sql.toString(), new Object[] {},
            new Integer[] {});
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (Map<String, Object> map : list) {
            Long custid = (Long) map.get("cust_id");
            result.put(custid.toString(), map);
        }
        return result;
    }

    /**
     * A null posid or custid does nothing. Otherwise posid is set on every record whose father_id
     * equals custid, with the parameters bound in placeholder order: posid first, custid second.
     */
    @Override
    public void updatePosIdByCustId(Long posid, Long custid) {
        if (custid == null || posid == null) {
            return;
        }
        String sql = "update tb_cust_modify_record set posid=? where father_id=?";
        super.executeBySql(sql, new Object[] {posid, custid});
    }

}
