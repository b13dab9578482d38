package com.baidu.rigel.service.workflow.common.hql;

import java.util.List;

/**
 * Hql Creator接口.
 */
public interface HqlCreator {

    /**
     * 获得计数Hql.
     *
     * @param persistedClass
     *            持久化类
     * @param propName
     *            属性
     * @return 计数Hql字符串
     */
    String getCountHql(Class<?> persistedClass, String propName);

    /**
     * 函数处理.
     *
     * @param c
     *            Class
     * @param pro
     *            属性
     * @param functype
     *            函数类型
     * @return HqlCreator
     */
    HqlCreator func(final Class<?> c, final String pro, FuncType functype);

    /**
     * 增加Select子句的方法.
     *
     * @param c
     *            类型
     * @param pro
     *            字段名称
     * @return HqlCreator
     */
    HqlCreator addSelect(
            final Class<?> c, final String pro);

    /**
     * 添加Select子句.
     *
     * @param c
     *            类型
     * @param pros
     *            字段名称
     * @return HqlCreator
     */
    HqlCreator addSelects(final Class<?> c, final String[] pros);

    /**
     * 增加From子句的方法.
     *
     * @param c
     *            类型
     * @param pro
     *            用到的字段?
     * @return HqlCreator
     */
    HqlCreator addFrom(final Class<?> c, final String pro);

    /**
     * 增加LeftJoin子句的方法.
     *
     * @param c
     *            类型
     * @param pro
     *            用到的字段?
     * @return HqlCreator
     */
    HqlCreator addFromLeftJoin(final Class<?> c, final String pro);

    /**
     * 增加条件的方法.
     *
     * @param cond
     *            条件
     * @return HqlCreator
     */
    HqlCreator addAndWhere(final HqlCondition cond);

    /**
     * 增加条件的方法.
     *
     * @param hqlCreator
     *            子Hql创建者
     * @return HqlCreator
     */
    HqlCreator addAndWhere(final HqlCreator hqlCreator);

    /**
     * 添加条件.
     *
     * @param cond
     *            条件
     * @return HqlCreator
     */
    HqlCreator addOrWhere(final HqlCondition cond);

    /**
     * 添加条件.
     *
     * @param creator
     *            子Hql创建者
     * @return HqlCreator
     */
    HqlCreator addOrWhere(final HqlCreator creator);

    /**
     * 增加条件语句，用and连接.
     *
     * @param hql
     *            HQL语句
     * @param params
     *            参数列表
     */
    void appendAndClause(final String hql, final Object[] params);

    /**
     * 增加条件语句，用or连接.
     *
     * @param hql
     *            HQL语句
     * @param params
     *            参数列表
     */
    void appendOrClause(final String hql, final Object[] params);

    /**
     * 拼装成最终的完整HQL.
     *
     * @return Hql字符串
     */
    String getHql();

    /**
     * 返回最终的统计用HQL.
     *
     * @param c1
     *            c1
     * @param propertyName
     *            propertyName
     * @return HQL字符串
     */
    String getFinalCountHql(final Class c1, final String propertyName);

    /**
     * getSelectHql.
     *
     * @return Hql字符串
     */
    String getSelectHql();

    /**
     * getFromHql.
     *
     * @return From Hql字符串
     */
    String getFromHql();

    /**
     * getWhereHql.
     *
     * @return Where Hql字符串
     */
    String getWhereHql();

    /**
     * 获取参数列表.
     *
     * @return 参数列表
     */
    Object[] getParams();

    /**
     * 增加Select Bo.
     *
     * @param c
     *            Bo类
     * @return HqlCreator
     */
    HqlCreator addSelectBo(final Class<?> c);

    /**
     * 添加排序.
     *
     * @param orderBy
     *            排序
     * @return HqlCreator
     */
    HqlCreator addOrderBy(final HqlCondition orderBy);

    /**
     * 添加Creator.
     *
     * @param creator
     *            HqlCreator
     * @return HqlCreator
     */
    HqlCreator addHqlByCreator(final HqlCreator creator);



    /**
     * 添加分组的Hql.
     *
     * @param o
     *            HqlCondition
     * @return HqlCreator
     */
    HqlCreator addGroupBy(final HqlCondition o);

	/**
	 * This overload takes HqlCreatorImpl.EntityProBean items instead of property names, which ties
	 * the interface to that nested type. The raw Class parameter accepts any class without generic
	 * checks, unlike the String[] overload above.
	 */
	HqlCreator addSelects(Class c,
			List<com.baidu.rigel.service.workflow.common.hql.HqlCreatorImpl.EntityProBean> values);
}
