/*
 * Stores domain-to-parameter links through Hibernate. Saving uses the base class's makePersistent.
 * A domain's contents are read with native SQL that joins the link table to td_para. Domain IDs
 * are found by parameter ID or by parameter name with distinct HQL selects. Some lookups use the
 * current session directly, others the HibernateTemplate.
 */
package com.baidu.rigel.sale.para.dao.impl;

import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaDomainParaRelation;
import com.baidu.rigel.sale.para.bo.ParaType;
import com.baidu.rigel.sale.para.dao.ParaDomainParaRelationDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.SQLQuery;

public class ParaDomainParaRelationDaoImpl extends GenericDaoImpl<ParaDomainParaRelation, Long> implements ParaDomainParaRelationDao {

    private static final Log log = LogFactory.getLog(ParaDomainParaRelationDaoImpl.class);

    @Override
    protected void initDao() {
        // do nothing
    }

    @Override
    public void save(ParaDomainParaRelation transientInstance) {
        makePersistent(transientInstance);
    }

    @Override
    public List<Para> findByParaDomainId(Long paraDomainId) {
        try {
            // Rows come from the link table joined on para_id, with no delete-flag filter, so
            // soft-deleted parameters still appear.
            String queryString = "select p.* from td_para_domain_para_relation pdpr left join td_para p"
                    + " on pdpr.para_id=p.id where pdpr.para_domain_id = ?";
            SQLQuery query = getSession().createSQLQuery(queryString);
            query.addEntity(Para.class);
            query.setLong(0, paraDomainId);
            return query.list();
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * 查询在所有参数域中存在这些paraId参数集
     * 
     * @param paraIds
     */
    @Override
    public List findByParaIds(Long... paraIds) {
        // Null or empty input returns an empty list instead of running a query with an empty in
        // clause.
        if (paraIds == null || paraIds.length == 0) {
            return new ArrayList();
        }
        try {
            // IDs are inlined through arrayToString, e.g. {3, 7} gives "in (3,7)". distinct
            // returns each domain once even when it holds several of the IDs.
            String queryString = "select distinct(model.paraDomainId) from ParaDomainParaRelation as model" + " where model.paraId in ("
                    + this.arrayToString(paraIds) + ")";
            return getHibernateTemplate().find(queryString);
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**
     * 数组转化为字符串
     * 
     * @param array
     */
    private String arrayToString(Object[] array) {
        // Null gives an empty string; the caller here already rejects null and empty arrays.
        if (array == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (Object temp : array) {
            // An empty buffer decides whether a comma is needed first. String.valueOf writes a
            // null element as "null".
            if (buffer.toString().equals("")) {
                buffer.append(String.valueOf(temp));
            } else {
                buffer.append("," + String.valueOf(temp));
            }
        }
        return buffer.toString();
    }

    @Override
    public List<Long> findByParaNames(ParaType.ParaTypeEnum paraType, String... paraNames) {
        List<Long> paraDomainIds = new ArrayList<Long>();
        // Null or empty names return a new empty list without querying.
        if (paraNames == null || paraNames.length == 0) {
            return paraDomainIds;
        }
        // 参数类型不参与查询
        String queryString = "select distinct(model.paraDomainId) from ParaDomainParaRelation as model "
                + " left join model.para where model.para.paraName in (:paraNames)";
        // A domain is returned once if any of its linked parameters has one of the names, e.g.
        // names {a, b} match a domain holding only a.
        Query query = getSession().createQuery(queryString);
        query.setParameterList("paraNames", paraNames);
        return query.list();
    }

}
