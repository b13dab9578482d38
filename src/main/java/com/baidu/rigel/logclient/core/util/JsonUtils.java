/*
 * Converts objects to text in two ways: JSON through one shared Gson instance built once when the
 * class loads, or text written into a StringBuilder by the visitor that ToStringVisitorFactory
 * supplies.
 */
package com.baidu.rigel.logclient.core.util;

import com.baidu.rigel.logclient.core.tostring.ToStringVisitorFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    private static final Gson gson;

    static {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static final String toJSONString(Object o) {
        return gson.toJson(o);
    }


    /**
     * Shared zero-length parameter array, so the one-argument objToString passes no extra
     * parameters without allocating on each call.
     */
    static final Object[] EmptyArray = new Object[0];

    public static final String objToString(Object o) {
        StringBuilder sb = new StringBuilder();
        ToStringVisitorFactory.getObjectVisitor().accept(o, sb, EmptyArray);
        return sb.toString();
    }

    public static final String objToString(Object o, Object[] params) {
        StringBuilder sb = new StringBuilder();
        ToStringVisitorFactory.getObjectVisitor().accept(o, sb, params);
        return sb.toString();
    }

}
