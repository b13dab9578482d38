package com.baidu.rigel.service.workflow.common.hql;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * HQL string helpers.
 */
public final class HqlUtils {

    private HqlUtils() {
    }

    /**
     * Escapes the LIKE wildcards % and _ and the escape character \ itself. Null stays null.
     */
    public static String escapeLike(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Joins the items with commas, for example "a,b".
     */
    public static String objArrToStr(Object[] items) {
        return StringUtils.join(items, ",");
    }

    /**
     * Adds the condition property = value for one value, property IN (...) for several.
     *
     * @param isChar the IN values are bound as strings
     */
    public static void makeInOrEq(HqlCreator creator, Class<?> c, String pro, List<?> values, boolean isChar) {
        if (values.size() == 1) {
            creator.addAndWhere(ConditionFactory.eq(c, pro, values.get(0)));
        } else {
            creator.addAndWhere(ConditionFactory.in(c, pro, values, isChar));
        }
    }
}
