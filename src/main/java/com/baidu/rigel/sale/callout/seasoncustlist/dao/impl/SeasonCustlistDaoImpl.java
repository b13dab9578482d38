/*
 * Hibernate and JDBC data access for season customer-list entries. The query method builds native
 * SQL from a condition map, optionally counts and pages the results, then loads each entry's live
 * phone rows. Deletion is logical, by setting del_flag to 1. Expiry runs as two ordered updates,
 * phones first and list rows second.
 */
package com.baidu.rigel.sale.callout.seasoncustlist.dao.impl;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.sale.callout.seasoncustlist.dao.SeasonCustlistDao;
import com.baidu.rigel.sale.callout.seasoncustlist.vo.SeasonCustlistAll;
import com.baidu.rigel.sale.vo.Page;
import com.baidu.rigel.util.ConditionUtils;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class SeasonCustlistDaoImpl extends GenericDaoImpl<SeasonCustlist, Long>
        implements SeasonCustlistDao {
    /**
     * Logical delete: loads the entry, sets delFlag to 1 and saves it; an unknown ID does nothing.
     * Its phone rows are not touched here.
     */
    public void delSeasonCustlist(Long ID) {
        SeasonCustlist seasonCustlist = findById(ID);
        if (seasonCustlist != null) {
            seasonCustlist.setDelFlag((short) 1);
            super.makePersistent(seasonCustlist);
        }
    }

    /**
     * searchMap supplies both the filters and the named parameter values, and the method adds
     * convertCustName and convertUrl to the caller's map.
     */
    public List<SeasonCustlistAll> query(Map<String, Object> searchMap) {
        StringBuffer sql = new StringBuffer("select {s.*} from " + "tb_season_cust_list"
                + " s where del_flag=0 ");

        List<Long> posIds = (List<Long>) searchMap.get("posIds");
        // With no position IDs it returns an empty list without querying, so an empty "in ()"
        // clause is never built.
        if (posIds == null || posIds.size() == 0) {
            return new ArrayList<SeasonCustlistAll>();
        }
        sql.append(" and pos_id in (:posIds)");
        // 添加 客户名， 客户url， 联系人电话 过滤条件
        String custName = (String) searchMap.get("custName");
        if (!StringUtils.isNull(custName)) {
            sql.append(" and cust_name like :convertCustName ");
            // The wrapped value goes back into the map so it can be bound by name; for example,
            // custName "abc" binds "%abc%".
            searchMap.put("convertCustName", "%" + custName + "%");
        }
        String url = (String) searchMap.get("url");
        if (!StringUtils.isNull(url)) {
            sql.append(" and url like :convertUrl ");
            searchMap.put("convertUrl", "%" + url + "%");
        }
        Long localCreateId = (Long) searchMap.get("localCreateId");
        // A value of -1 means no creator filter; otherwise the map key doubles as the bound
        // parameter.
        if (null != localCreateId && localCreateId != -1L) {
            sql.append(" and create_id = :localCreateId ");
        }
        String telephone = (String) searchMap.get("telphone");
        // The map key is spelled "telphone" and must stay so, because it is also the bound
        // parameter name; only exact numbers on live phone rows match.
        if (!StringUtils.isNull(telephone)) {
            sql.append(" and s.id in (select season_custlist_id from ");
            sql.append("tb_season_cust_list_phone where phonenum=:telphone and del_Flag=0)");
        }
        // 判断是否<按invalidate标记>过滤
        Short usedInvalidate = (Short) searchMap.get("usedInvalidate");
        // The expiry filter applies only when usedInvalidate is 1. With both bounds null it keeps
        // entries that have no expiry date; otherwise each given bound is inclusive.
        if (usedInvalidate != null && usedInvalidate.shortValue() == 1) {
            Date beginInvalidate = (Date) searchMap.get("beginInvalidate");
            Date endInvalidate = (Date) searchMap.get("endInvalidate");
            // 当开始时间/结束时间均为空时，过滤无效期未设置的线索
            if (beginInvalidate == null && endInvalidate == null) {
                sql.append(" and s.invalidate is null ");
            } else {
                if (beginInvalidate != null) {
                    sql.append(" and s.invalidate >= :beginInvalidate ");
                }
                if (endInvalidate != null) {
                    sql.append(" and s.invalidate <= :endInvalidate ");
                }
            }
        }
        sql.append(" order by s.update_time desc");
        Query query1 = this.getSession().createSQLQuery(sql.toString())
                .addEntity("s", SeasonCustlist.class);
        Page page1 = (Page) searchMap.get("page");
        // With no page in the map, every matching row is returned and no count is run.
        if (searchMap.get("page") != null) {
            // 根据设置条件计算总数
            String cntSql = ConditionUtils.getCntSQL(sql.toString(), "s.id");
            Query cnt = this.getSession().createSQLQuery(cntSql);
            ConditionUtils.setQueryParam(cnt, searchMap);
            Object uniqueResult = cnt.uniqueResult();
            page1.setTotalRecNum(Long.valueOf(uniqueResult.toString()));
            // 设置分页
            query1.setFirstResult((page1.getCurPageNum() - 1) * (page1.getPageSize()));
            query1.setMaxResults(page1.getPageSize());
        }
        ConditionUtils.setQueryParam(query1, searchMap);
        List<SeasonCustlist> seasonCustlists = query1.list();
        List<SeasonCustlistAll> list1 = new LinkedList<SeasonCustlistAll>();
        // One extra phone query runs per entry, and the results keep the update_time order of the
        // main query.
        for (SeasonCustlist sc : seasonCustlists) {
            String qs = "select * from " + "tb_season_cust_list_phone"
                    + " where del_flag=0 and season_custlist_id=:season_custlist_id";
            List<SeasonCustlistPhone> seasonCustlistPhone = this.getSession().createSQLQuery(qs)
                    .addEntity(SeasonCustlistPhone.class).setParameter("season_custlist_id", sc.getId()).list();
            SeasonCustlistAll sca = new SeasonCustlistAll();
            sca.setSeasonCust(sc);
            sca.setPhonelist(seasonCustlistPhone);
            list1.add(sca);
        }
        return list1;
    }

    @Override
    public <E> List<E> findBySql1(GenericRowMapping<E> mappper, String sql, Object[] parameters,
            int[] argTypes) {
        // Exposes the inherited findBySql through the interface.
        return super.findBySql(mappper, sql, parameters, argTypes);
    }

    @Override
    public Long countBySql1(String sql, Object[] parameters, int[] argTypes) {
        return countBySql(sql, parameters, argTypes);
    }

    @Override
    public int deleteInvalidateSeasonCust() {
        // Phones are marked first because their subquery selects only lists that still have
        // del_flag 0; marking the lists first would leave their phones live. Rows with a null
        // invalidate are not matched, because the comparison yields null.
        String sql = "update tb_season_cust_list_phone set del_flag=1 where season_custlist_Id in "
                + "(select id from tb_season_cust_list where del_flag=0 and "
                + "DATE_FORMAT(invalidate,'%Y%m%d')<=curdate())";
        this.getJdbcTemplate().update(sql);
        sql = "update tb_season_cust_list set del_flag=1 where  del_flag=0 and "
                + "DATE_FORMAT(invalidate,'%Y%m%d')<=curdate()";
        // The returned count covers only list rows, not the phone rows updated above.
        int update = this.getJdbcTemplate().update(sql);
        return update;
    }

}
