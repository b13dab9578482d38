/*
 * Declares how a query object renders SQL, HQL and count queries and exposes its bound parameters
 * as values, Hibernate types and JDBC codes.
 */
package com.baidu.rigel.util.service.common.multicon;

import org.hibernate.type.Type;

/**
 * 生成sql/hql查询语句及其参数的接口
 */
public interface IQueryLanguage {
    public String toCountSQL();

    public String toSQL();
    
    public String toHQL();

    public Object[] getParamObjects();

    public int[] getParamSQLType();

    public Type[] getParamTypes();
    
    public String toDistinctCountSQL(String distinctField);
    
}
