/*
 * Maps a ViewBean's @Db fields to HQL select columns and back. fillSelectByAnnotation adds one
 * select per annotated field. fillViewBeanByAnnotation reads a result row by position. Both use
 * the same field listing, so column i of the row goes to the field that produced select i.
 */
package com.baidu.rigel.service.workflow.common.finder;

import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * ViewBean帮助类。目前支持Hql相关查询。
 */
public final class ViewBeanHelper {

    /**
     * 根据VIEWBEAN中的@Db注解来完成组合HQL的select部分，不能嵌套实体。
     */
    public static void fillSelectByAnnotation(final Class<? extends ViewBean> viewBeanClz, final HqlCreator ql) {
        Assert.notNull(viewBeanClz);
        Assert.notNull(ql);

        // 1. find all db-fields
        List<Field> fields = ReflectUtils.getAllFieldsWithAnnotation(viewBeanClz, Db.class);

        // 2. 根据注解类的信息来完成HQL组装。
        for (Field field : fields) {

            Db db = field.getAnnotation(Db.class);
            Class<?> boClz = db.bo();
            // An empty or blank prop falls back to the field name, so a field id with @Db(bo =
            // X.class) selects property id of X.
            String prop =
                    StringUtils.isBlank(db.prop()) ? field.getName() : db.prop();

            // add to HQL
            ql.addSelects(boClz, new String[] {prop });

        }
    }

    /**
     * 填充 viewBean的字段信息.根据构建的SQL、HQL场景，选择的字段顺序便是相应VIEWBEAN中属性的顺序。
     * 注意，ORDERED列表中的元素需要跟注解的字段一一对应. 这里用断言简单检测了长度。 用户请自己保证顺序一一对应。
     *
     * @param viewBean
     * @param values
     */
    public static void fillViewBeanByAnnotation(final ViewBean viewBean, final Object... values) {
        Assert.notNull(viewBean);

        List<Field> fields = ReflectUtils.getAllFieldsWithAnnotation(viewBean.getClass(), Db.class);

        // The row must hold exactly one value per annotated field, or the Spring assertion throws
        // IllegalArgumentException.
        Assert.isTrue(fields.size() == values.length);

        int index = 0; // annotation field index.

        for (Field field : fields) {
            Object item = values[index];
            // A null value is skipped, and the field keeps its current value.
            if (null != item) {
                Object matchedValue = null;
                // A value of a compatible type is passed through unchanged, for example a Long
                // into a Long field.
                if (field.getType().isAssignableFrom(item.getClass())) { // java
                    // type
                    matchedValue = item;
                } else if (field.getType().isAssignableFrom(String.class)) {
                    // Otherwise a field that can hold a String gets the text form, so Long 42
                    // becomes "42".
                    matchedValue = String.valueOf(item);
                } else {
                    // Any other mismatch, such as an Integer for a Date field, aborts the fill.
                    throw new UnsupportedOperationException("item:" + item + " itemClz:" + item.getClass() + " fieldType:"
                            + field.getType());
                }

                Method setter = ReflectUtils.getSetterMethod(viewBean.getClass(), field.getName(), field.getType());
                try {
                    setter.invoke(viewBean, matchedValue);
                } catch (Exception e) {
                    // Reflection failures are rethrown with the value and the field type.
                    throw new RuntimeException("item:" + item + " itemClz:" + item.getClass() + " fieldType:"
                            + field.getType(), e);
                }
            }
            // The index advances for null items too, which keeps the positions aligned.
            index++;
        }
    }
}
