/*
 * Generic Hibernate DAO that offers entity CRUD through HibernateTemplate, HQL finds with optional
 * zero-based paging, Criteria finds, and plain SQL through a JdbcTemplate. The entity class is
 * resolved from the subclass's type arguments. pagineByHQL runs a count query built by
 * ConditionUtils.getCntSQL from the same HQL and values, and puts it in a PagineBean together with
 * one page of rows. The findBySql, countBySql and executeBySql methods need the JdbcTemplate to be
 * set, or to be created by initDao, before they are called.
 */
package com.baidu.rigel.util.dao;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.util.ConditionUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.core.GenericTypeResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate DAO base. The entity class is the first type argument the subclass gives. The
 * JdbcTemplate is wired by setJdbcTemplate, else built on the SessionFactory's DataSource.
 */
@SuppressWarnings("unchecked")
public class GenericDaoImpl<T, ID extends Serializable> extends HibernateDaoSupport implements GenericDao<T, ID> {

    /**
     * Resolved per instance from the concrete class, so it works only through a subclass with
     * concrete type arguments; otherwise there is nothing to index and construction throws.
     */
    private final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), GenericDaoImpl.class)[0];

    private JdbcTemplate jdbcTemplate;

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    protected void initDao() {
        // An injected template is kept; initDao runs once the SessionFactory is set, so its
        // DataSource is available here.
        if (jdbcTemplate == null) {
            jdbcTemplate = new JdbcTemplate(SessionFactoryUtils.getDataSource(getSessionFactory()));
        }
    }

    public T findById(ID id) {
        // Uses get, not load, so no match gives null instead of a proxy.
        return getHibernateTemplate().get(entityClass, id);
    }

    public List<T> findAll() {
        return getHibernateTemplate().loadAll(entityClass);
    }

    public T makePersistent(T entity) {
        getHibernateTemplate().saveOrUpdate(entity);
        return entity;
    }

    public void makeTransient(T entity) {
        delete(entity);
    }

    public T saveOrUpdate(T entity) {
        return makePersistent(entity);
    }

    public void saveOrUpdateAll(Collection<T> entities) {
        getHibernateTemplate().saveOrUpdateAll(entities);
    }

    public void saveEntity(T entity) {
        getHibernateTemplate().save(entity);
    }

    public void updateEntity(T entity) {
        getHibernateTemplate().update(entity);
    }

    public void delete(T entity) {
        getHibernateTemplate().delete(entity);
    }

    public void deleteBatch(Collection<T> entities) {
        getHibernateTemplate().deleteAll(entities);
    }

    public int bulkUpdate(String hql, Object[] values) {
        return getHibernateTemplate().bulkUpdate(hql, values);
    }

    /**
     * Same as bulkUpdate, but varargs let callers list the positional values directly.
     */
    public int execute(String hql, Object... values) {
        return bulkUpdate(hql, values);
    }

    public List findByHql(String hql) {
        return getHibernateTemplate().find(hql);
    }

    public List findByHql(String hql, Object... values) {
        return getHibernateTemplate().find(hql, values);
    }

    public <X> List<X> findByHql(Class<X> clazz, String hql, Object... values) {
        // clazz only fixes the element type for the caller; Hibernate never sees it, so rows are
        // not checked against it.
        return getHibernateTemplate().find(hql, values);
    }

    /** page is zero-based; a negative page or size reads every row */
    public <X> List<X> findByHql(Class<X> clazz, int page, int size, String hql, Object[] values) {
        Query query = getSession().createQuery(hql);
        // Positional parameters are bound in order from index 0; a null values array binds
        // nothing.
        for (int i = 0; values != null && i < values.length; i++) {
            query.setParameter(i, values[i]);
        }
        if (page >= 0 && size >= 0) {
            // Page 2 with size 10 starts at row 20 and returns at most 10 rows.
            query.setFirstResult(page * size).setMaxResults(size);
        }
        return query.list();
    }

    public List<T> findByExample(T example, String... excludeProperties) {
        Example ex = Example.create(example);
        // Example.create compares the non-null properties; each listed property is removed from
        // that comparison.
        for (String property : excludeProperties) {
            ex.excludeProperty(property);
        }
        return findByCriteria(null, ex);
    }

    public List<T> findByCriteria(Order order, Criterion... criterions) {
        return findByCriteria(-1, -1, order, criterions);
    }

    /** firstResult is a row offset; negative values leave the bound off */
    public List<T> findByCriteria(int firstResult, int maxResults, Order order, Criterion... criterions) {
        DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
        for (Criterion criterion : criterions) {
            criteria.add(criterion);
        }
        if (order != null) {
            criteria.addOrder(order);
        }
        return getHibernateTemplate().findByCriteria(criteria, firstResult, maxResults);
    }

    public Long countByCondition(String hql, Object[] values) {
        // Takes the first row of an aggregate HQL result as a number; an empty result list throws
        // IndexOutOfBoundsException.
        return ((Number) getHibernateTemplate().find(hql, values).get(0)).longValue();
    }

    /** page is zero-based; the total counts countFields, or rows when it is blank */
    public PagineBean pagineByHQL(String hql, Object[] values, int page, int size, String countFields) {
        PagineBean bean = new PagineBean();
        bean.setCurPageNum(page);
        bean.setPageSize(size);
        // The count query and the page query share one values array, so the count HQL must keep
        // the same positional parameters.
        bean.setTotalRecNum(countByCondition(ConditionUtils.getCntSQL(hql, countFields), values));
        // Object.class keeps the rows untyped; page 0 with size 20 reads rows 0 to 19.
        bean.setDataList(findByHql(Object.class, page, size, hql, values));
        return bean;
    }

    public String getTableName(Class clazz) {
        // A class with no Hibernate mapping gives null metadata, and getTableName then throws.
        return ((AbstractEntityPersister) getSessionFactory().getClassMetadata(clazz)).getTableName();
    }

    public List<Map<String, Object>> findBySql(String sql, Object[] values, int[] types) {
        return jdbcTemplate.queryForList(sql, values, types);
    }

    public List<Map<String, Object>> findBySql(String sql, Object[] values, Integer[] types) {
        // Integer[] types are unboxed; a null element throws NullPointerException during the
        // conversion.
        return findBySql(sql, values, ArrayUtils.toPrimitive(types));
    }

    public <E> List<E> findBySql(GenericRowMapping<E> mapper, String sql, Object[] values, int[] types) {
        return jdbcTemplate.query(sql, values, types, mapper);
    }

    public <E> List<E> findBySql(GenericRowMapping<E> mapper, String sql, Object[] values, Integer[] types) {
        return findBySql(mapper, sql, values, ArrayUtils.toPrimitive(types));
    }

    /** page is zero-based; -1 for page or size reads every row */
    public <E> List<E> findBySql(GenericRowMapping<E> mapper, String sql, Object[] values, int[] types, int page, int size) {
        if (page < 0 || size < 0) {
            return findBySql(mapper, sql, values, types);
        }
        // Offset and row count are appended as the last two bound values to fill the appended
        // placeholders: page 3 with size 10 binds 30 and 10.
        Object[] pagedValues = ArrayUtils.addAll(values, new Object[] { page * size, size });
        // Types grow in step with values, so both arrays keep the same length; addAll treats a
        // null array as empty.
        int[] pagedTypes = ArrayUtils.addAll(types, new int[] { java.sql.Types.INTEGER, java.sql.Types.INTEGER });
        // Uses MySQL-style "limit offset,count" appended at the very end, so sql must not already
        // end in a limit clause.
        return findBySql(mapper, sql + " limit ?,?", pagedValues, pagedTypes);
    }

    public <E> List<E> findBySql(GenericRowMapping<E> mapper, String sql, Object[] values, Integer[] types, int page, int size) {
        return findBySql(mapper, sql, values, ArrayUtils.toPrimitive(types), page, size);
    }

    public Long countBySql(String sql, Object[] values, int[] types) {
        // queryForObject demands exactly one row with one column and throws otherwise.
        return jdbcTemplate.queryForObject(sql, values, types, Long.class);
    }

    public Long countBySql(String sql, Object[] values, Integer[] types) {
        return countBySql(sql, values, ArrayUtils.toPrimitive(types));
    }

    public int executeBySql(String sql, Object[] values) {
        // Returns the number of affected rows; values are bound positionally, with types left to
        // the driver.
        return jdbcTemplate.update(sql, values);
    }
}
