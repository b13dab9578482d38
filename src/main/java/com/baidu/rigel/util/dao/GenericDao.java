package com.baidu.rigel.util.dao;

import com.baidu.rigel.platform.vo.PagineBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Generic Hibernate DAO of one entity type. Paged methods take a zero-based page number.
 */
public interface GenericDao<T, ID extends Serializable> {

    /** null when no row has this id */
    T findById(ID id);

    List<T> findAll();

    /** saves or updates in place, so a new entity carries its generated id afterwards */
    T makePersistent(T entity);

    void makeTransient(T entity);

    T saveOrUpdate(T entity);

    void saveOrUpdateAll(Collection<T> entities);

    void saveEntity(T entity);

    void updateEntity(T entity);

    void delete(T entity);

    void deleteBatch(Collection<T> entities);

    int bulkUpdate(String hql, Object[] values);

    List findByHql(String hql, Object... values);

    <X> List<X> findByHql(Class<X> clazz, String hql, Object... values);

    PagineBean pagineByHQL(String hql, Object[] values, int page, int size, String countFields);

    /** the table the given entity class is mapped to */
    String getTableName(Class clazz);
}
