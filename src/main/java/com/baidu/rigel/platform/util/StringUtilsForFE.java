package com.baidu.rigel.platform.util;

import org.apache.commons.lang.StringEscapeUtils;

public class StringUtilsForFE {

    /**
     * Escapes text for use in HTML.
     */
    public static String escapeInH(String str) {
        return StringEscapeUtils.escapeHtml(str);
    }
}
