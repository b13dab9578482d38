/*
 * Holds four static, mutable lookup maps from Long or String keys to strings; they start empty,
 * and callers elsewhere fill and read them.
 */
package com.baidu.rigel.sale.commons;

import java.util.HashMap;
import java.util.Map;

public class Globals {
    public static Map<Long, String> AREA = new HashMap<Long, String>();

    // 商圈
    public static Map<Long, String> TRADE = new HashMap<Long, String>();

    // 机构客户级别
    public static Map<Long, String> CUST_LEVEL = new HashMap<Long, String>();

    // 字典值
    public static Map<String, String> CUST_DIC = new HashMap<String, String>();

}
