package com.baidu.rigel.util;

import com.baidu.rigel.sale.jinnang.util.DesCipherUtil;

/**
 * DES with the given key; the cipher text is hex, so it can stand in a cookie.
 */
public class Security {

    /**
     * Returns null when the value cannot be encrypted.
     */
    public static String DESEncrypt(String value, String key) {
        try {
            return new DesCipherUtil(key, "UTF-8").encrypt(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns null when the value is not something DESEncrypt gave with this key.
     */
    public static String DESDecrypt(String value, String key) {
        try {
            return new DesCipherUtil(key, "UTF-8").decrypt(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
