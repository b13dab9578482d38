package com.baidu.rigel.service.workflow.common.hql;

/**
 * Helper.
 */
public class Helper {
    /**
     * 创建前缀.
     *
     * @param c
     *            Class
     * @return 前缀字符串
     */
    public static String createPerfix(final Class<?> c) {
        if (c == null) {
            return null;
        }
        // For example, class UserBo gives "userbo_bo". A null class returns null.
        return c.getSimpleName().toLowerCase() + "_bo";
    }
}
