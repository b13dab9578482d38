/*
 * Contract for a finished query: render it as SQL, HQL, a row count or a distinct count, and
 * expose its bind parameters three ways: as values, as Hibernate types and as java.sql.Types
 * codes.
 */
package com.baidu.rigel.service.multicon;

import org.hibernate.type.Type;

/**
 * 最后生成的查询语句
 */
public interface IQueryLanguage {
    /**
     * 生成查询总数的查询语句.<br>
     */
    public String toCountSQL();

    public String toSQL();

    public String toHQL();

    /**
     * 得到parameterObject 用于Hibernate 的参数表<br>
     *
     */
    public Object[] getParamObjects();

    /**
     * 获取字段参数的SQlType 列表.<br>
     *
     */
    public int[] getParamSQLType();

    /**
     * 获取字段参数的hibernate type 列表.<br>
     */
    public Type[] getParamTypes();

    /**
     *
     * 生成Distinct结果<br>
     *
     */
    public String toDistinctCountSQL(String distinctField);
}
