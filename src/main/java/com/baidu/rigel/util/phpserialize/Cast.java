/*
 * Converts a value read by the PHP unserializer to the requested class. Byte arrays are first
 * decoded with the charset. Values already of that class are returned unchanged, and the rest
 * become String, bytes, boolean, or a number parsed through BigDecimal.
 */
package com.baidu.rigel.util.phpserialize;

import java.math.BigDecimal;
import java.nio.charset.Charset;

/**
 * 将PHP反序列化得到的值转换为指定类型，字符串(byte[])按charset解码
 */
public class Cast {

    public static Object cast(Object obj, Class cls, String charset) {
        if (obj instanceof byte[] && cls != byte[].class) {
            obj = new String((byte[]) obj, Charset.forName(charset));
        }
        if (obj == null || cls.isInstance(obj)) {
            return obj;
        }
        if (cls == String.class) {
            return obj.toString();
        }
        if (cls == byte[].class) {
            return obj.toString().getBytes(Charset.forName(charset));
        }
        if (obj instanceof Boolean) {
            // Booleans become 1 or 0 so they can reach the numeric branch; as in PHP, "" and "0"
            // are false and anything else is true, so "abc" gives true.
            obj = (Boolean) obj ? 1 : 0;
        }
        if (cls == Boolean.class || cls == boolean.class) {
            return !"".equals(obj.toString()) && !"0".equals(obj.toString());
        }
        // Non-numeric text throws NumberFormatException; fractions are truncated for int and long,
        // so "3.9" gives 3.
        BigDecimal n = new BigDecimal(obj.toString());
        if (cls == Integer.class || cls == int.class) {
            return n.intValue();
        }
        if (cls == Long.class || cls == long.class) {
            return n.longValue();
        }
        if (cls == Double.class || cls == double.class) {
            return n.doubleValue();
        }
        if (cls == Float.class || cls == float.class) {
            return n.floatValue();
        }
        throw new ClassCastException(obj.getClass().getName() + " cannot be cast to " + cls.getName());
    }
}
