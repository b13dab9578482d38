package com.baidu.rigel.platform.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JndiUtils {

    /**
     * Looks the name up in the default JNDI context; null when it is bound to null.
     */
    public static String getValue(String name) throws NamingException {
        Object value = new InitialContext().lookup(name);
        return value == null ? null : value.toString();
    }
}
