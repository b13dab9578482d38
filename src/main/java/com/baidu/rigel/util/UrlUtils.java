package com.baidu.rigel.util;

import java.util.Set;

public class UrlUtils {

    /**
     * True when a pattern equals the url, or ends in '*' and the url starts with what precedes it.
     */
    public static boolean urlMatch(Set<String> patterns, String url) {
        for (String p : patterns) {
            if (p.endsWith("*") ? url.startsWith(p.substring(0, p.length() - 1)) : p.equals(url)) {
                return true;
            }
        }
        return false;
    }
}
