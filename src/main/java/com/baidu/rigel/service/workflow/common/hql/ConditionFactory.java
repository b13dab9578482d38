package com.baidu.rigel.service.workflow.common.hql;

import java.util.List;

import org.hibernate.type.Type;

/**
 * HqlCondition工厂类.
 */
public class ConditionFactory {


    /**
     * 私有构造函数
     */
    private ConditionFactory() {

    }


    /**
     * 生成Between的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param o1
     *            较小值
     * @param o2
     *            较大值
     * @return Between的HqlCondition对象
     */
    public static HqlCondition between(final Class<?> c, final String pro, final Object o1, final Object o2) {
        // The argument order differs from the Between constructor, where the class comes last. o1
        // is the lower bound and o2 the upper, and all four arguments must be non-null.
        return new Between(pro, o1, o2, c);
    }

    /**
     * 生成Equal的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param prop
     *            属性值
     * @return Equal的HqlCondition对象
     */
    public static HqlCondition eq(final Class<?> c, final String pro, final Object prop) {
        // Renders "prefix.pro=?" with prop as the only parameter.
        return new Equal(c, pro, prop);
    }

    /**
     * 生成IsNull的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @return IsNull的HqlCondition对象
     */
    public static HqlCondition isNull(final Class<?> c, final String pro) {
        return new IsNull(c, pro);
    }

    /**
     * 生成Join的HqlCondition对象.
     *
     * @param c1
     *            Class1
     * @param pro1
     *            属性名称1
     * @param c2
     *            Class2
     * @param pro2
     *            属性名称2
     * @return Join的HqlCondition对象
     */
    public static HqlCondition join(final Class<?> c1, final String pro1, final Class<?> c2, final String pro2) {
        return new Join(c1, pro1, c2, pro2);
    }

    /**
     * 生成LeftOuterJoin的HqlCondition对象.
     *
     * @param c1
     *            Class
     * @param pro1
     *            属性名称
     * @return LeftOuterJoin的HqlCondition对象
     */
    public static HqlCondition leftJoin(final Class<?> c1, final String pro1) {
        return new LeftOuterJoin(c1, pro1);
    }

    /**
     * 生成Ne的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param value
     *            属性值
     * @param t
     *            类型
     * @return Ne的HqlCondition对象
     */
    public static HqlCondition ne(final Class<?> c, final String pro, final Object value, final Type t) {
        // Every call throws RuntimeException, whatever the arguments, and no condition is built.
        throw new RuntimeException("未实现");
    }

    /**
     * 生成In的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param list
     *            列表
     * @param addQuota
     *            是否有引号
     * @return In的HqlCondition对象
     */
    public static HqlCondition in(final Class<?> c, final String pro,
            final List<?> list, final Boolean addQuota) {

        // In's constructor takes addQuota before the list, so the order differs from this method's
        // parameters.
        return new In(c, pro, addQuota, list);
    }

    /**
     * 生成NotIn的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param list
     *            列表
     * @param addQuota
     *            是否有引号
     * @return NotIn的HqlCondition对象
     */
    public static HqlCondition notin(final Class<?> c,
            final String pro, final List<?> list, final Boolean addQuota) {
        // As with in, addQuota comes before the list in the NotIn constructor.
        return new NotIn(c, pro, addQuota, list);
    }

    /**
     * 生成LeftLike的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param value
     *            属性值
     * @return LeftLike的HqlCondition对象
     */
    public static HqlCondition leftLike(final Class<?> c, final String pro, final String value) {
        return new LeftLike(c, pro, value);
    }

    /**
     * 生成RightLike的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param value
     *            属性值
     * @return RightLike的HqlCondition对象
     */
    public static HqlCondition rightLike(final Class<?> c, final String pro, final String value) {
        return new RightLike(c, pro, value);
    }

    /**
     * 生成AllLike的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param value
     *            属性值
     * @return AllLike的HqlCondition对象
     */
    public static HqlCondition allLike(final Class<?> c, final String pro, final String value) {
        // The value ends up in a "%value%" pattern after escaping and trimming, so it matches
        // anywhere in the property.
        return new AllLike(c, pro, value);
    }

    /**
     * 生成OrderDesc的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @return OrderDesc的HqlCondition对象
     */
    public static HqlCondition orderDesc(final Class<?> c, final String pro) {
        return new OrderDesc(c, pro);
    }

    /**
     * 生成orderAsc的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @return orderAsc的HqlCondition对象
     */
    public static HqlCondition orderAsc(final Class<?> c, final String pro) {
        return new OrderAsc(c, pro);
    }

    /**
     * 生成Greater的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param start
     *            起始
     * @return greater的HqlCondition对象
     */
    public static HqlCondition gt(final Class<?> c, final String pro, final Object start) {
        // This is inclusive: Greater renders ">= ?", so a property equal to start also matches.
        return new Greater(c, pro, start);
    }

    /**
     * 生成Less的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @param start
     *            起始
     * @return Less的HqlCondition对象
     */
    public static HqlCondition lt(final Class<?> c, final String pro, final Object start) {
        return new Less(c, pro, start);
    }

    /**
     * 生成GroupBy的HqlCondition对象.
     *
     * @param c
     *            Class
     * @param pro
     *            属性名称
     * @return groupBy的HqlCondition对象
     */
    public static HqlCondition groupby(final Class<?> c, final String pro) {
        // Produces only "prefix.pro" with no GROUP BY keyword.
        return new GroupBy(c, pro);
    }


}
