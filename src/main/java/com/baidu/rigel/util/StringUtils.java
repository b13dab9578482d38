/*
 * String checks, joining collections into delimited text, and splitting text into token lists;
 * both joins go through tokenizeListToStringNo.
 */
package com.baidu.rigel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils {

    /**
     * True when the string holds something other than blanks.
     */
    public static boolean checkStr(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * True for null, empty or blank.
     */
    public static boolean isNull(String str) {
        return !checkStr(str);
    }

    public static boolean isLong(String str) {
        try {
            // Only parses, so null, blanks, a decimal point or a value beyond the long range throw
            // NumberFormatException and give false.
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Joins the elements for an SQL "in": [1, 2] gives "(1,2)".
     */
    public static String tokenizeListToString(Collection<?> list, String delim, boolean trimTokens,
            boolean ignoreEmptyTokens) {
        return "(" + tokenizeListToStringNo(list, delim, trimTokens, ignoreEmptyTokens) + ")";
    }

    /**
     * Joins the elements with the delimiter: [1, 2] gives "1,2".
     */
    public static String tokenizeListToStringNo(Collection<?> list, String delim, boolean trimTokens,
            boolean ignoreEmptyTokens) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            // String.valueOf turns a null element into "null", which is neither empty nor skipped.
            String token = String.valueOf(o);
            if (trimTokens) {
                token = token.trim();
            }
            // The empty check runs after trimming, so with both flags a blank element is dropped.
            if (ignoreEmptyTokens && token.length() == 0) {
                continue;
            }
            // A delimiter goes in only once a token exists, so skipped leading elements leave no
            // stray delimiter: ["", 1, 2] with ignoreEmptyTokens gives "1,2".
            if (sb.length() > 0) {
                sb.append(delim);
            }
            sb.append(token);
        }
        return sb.toString();
    }

    /**
     * Joins the elements with commas; an empty collection gives "".
     */
    public static String makeStrCollection(Collection<?> list) {
        // Trims and drops blanks: [" a", "", "b"] gives "a,b".
        return tokenizeListToStringNo(list, ",", true, true);
    }

    /**
     * Splits at any of the delimiter characters.
     */
    public static List<String> tokenizeStringToList(String str, String delimiters, boolean trimTokens,
            boolean ignoreEmptyTokens) {
        List<String> tokens = new ArrayList<String>();
        // StringTokenizer never yields empty tokens between adjacent delimiters, so
        // ignoreEmptyTokens only removes tokens that trimming emptied: "a, ,b" split at "," with
        // both flags gives [a, b].
        StringTokenizer st = new StringTokenizer(str, delimiters);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (trimTokens) {
                token = token.trim();
            }
            if (!ignoreEmptyTokens || token.length() > 0) {
                tokens.add(token);
            }
        }
        return tokens;
    }
}
