package com.baidu.rigel.util;

import java.util.Arrays;

public class ArrayUtil {

    /**
     * Joins the values for an SQL "in": {1, 2} gives "(1,2)".
     */
    public static String toStringForSql(Object[] array) {
        return StringUtils.tokenizeListToString(Arrays.asList(array), ",", false, false);
    }
}
