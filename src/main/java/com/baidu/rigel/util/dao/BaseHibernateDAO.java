/*
 * Runs the HQL that a QueryCriterion renders, using its query string for lists and its count
 * string for totals. For a QueryBuilder, each call renders the criterion again and refills its
 * parameter map, so the string and the bound parameters stay in step.
 */
package com.baidu.rigel.util.dao;

import com.baidu.rigel.util.ConditionUtils;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryCriterion;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;

/**
 * GenericDaoImpl with plain HQL finds and finds by a QueryCriterion, whose named parameters come
 * from its query parameter map.
 */
@SuppressWarnings("unchecked")
public class BaseHibernateDAO<T, ID extends Serializable> extends GenericDaoImpl<T, ID> {

    public List find(String hql) {
        return getHibernateTemplate().find(hql);
    }

    public List<T> find(QueryCriterion criterion) {
        return query(criterion.getQueryString(), criterion).list();
    }

    public List<T> find(QueryCriterion criterion, PaginationSupport ps) {
        // The window is the PaginationSupport start index, which is a row offset, followed by at
        // most one page of rows.
        return query(criterion.getQueryString(), criterion).setFirstResult(ps.getStartIndex())
                .setMaxResults(ps.getPageSize()).list();
    }

    public int count(QueryCriterion criterion) {
        // The count query must return a single numeric row, which is converted to int.
        return ((Number) query(criterion.getCountString(), criterion).uniqueResult()).intValue();
    }

    private Query query(String hql, QueryCriterion criterion) {
        Query query = getSession().createQuery(hql);
        ConditionUtils.setQueryParam(query, criterion.getQueryParams());
        return query;
    }
}
