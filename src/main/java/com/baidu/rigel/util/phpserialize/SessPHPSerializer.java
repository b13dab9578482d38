/*
 * Reads and writes PHP session data. unserializeSess walks the bytes as name|value pairs, decodes
 * each value recursively with unserialize, and keeps the raw pair text next to the value.
 * serialize writes a single value in PHP serialize form. Strings come back as byte arrays so that
 * Cast can decode them later with the same charset.
 */
package com.baidu.rigel.util.phpserialize;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PHP session的序列化与反序列化：session串为 name|value 的连接，value为PHP serialize格式<br>
 * 字符串值反序列化为byte[]，取值时由Cast按charset转换
 */
public class SessPHPSerializer {

    private String charset = "UTF-8";

    /**
     * 反序列化结果：value为值，lawValue为session中 name|value 的原文
     */
    public class UnSerializeResult {
        public Object value;
        public int hv;
        public String lawValue;

        public UnSerializeResult(Object value, int hv) {
            this.value = value;
            this.hv = hv;
        }
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public byte[] serialize(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString().getBytes(Charset.forName(charset));
    }

    private void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("N;");
        } else if (o instanceof Boolean) {
            sb.append("b:").append((Boolean) o ? 1 : 0).append(';');
        } else if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            sb.append("i:").append(o).append(';');
        } else if (o instanceof Number) {
            sb.append("d:").append(o).append(';');
        } else if (o instanceof Map) {
            sb.append("a:").append(((Map<?, ?>) o).size()).append(":{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                write(sb, e.getKey());
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append("a:").append(((Collection<?>) o).size()).append(":{");
            int i = 0;
            for (Object v : (Collection<?>) o) {
                // A collection becomes a PHP array keyed 0, 1, 2 and so on, in iteration order.
                sb.append("i:").append(i++).append(';');
                write(sb, v);
            }
            sb.append('}');
        } else {
            String s = o instanceof byte[] ? new String((byte[]) o, Charset.forName(charset)) : o.toString();
            // The length prefix counts encoded bytes, not chars, as PHP expects: "中" in UTF-8 is
            // written s:3:"中";.
            sb.append("s:").append(s.getBytes(Charset.forName(charset)).length).append(":\"").append(s).append("\";");
        }
    }

    public PHPSession unserializeSess(byte[] data) {
        PHPSession session = new PHPSession(charset);
        SessByteArrayInputStream in = new SessByteArrayInputStream(data);
        while (in.available() > 0) {
            int start = in.getPos();
            // The name runs up to the first '|' and the value starts right after it, so a name
            // containing '|' cannot be read.
            String name = readTo(data, in, '|');
            UnSerializeResult result = new UnSerializeResult(unserialize(data, in), 1);
            // The raw text spans from the start of the name to the end of the value, so it
            // includes the name and the '|'.
            result.lawValue = new String(data, start, in.getPos() - start, Charset.forName(charset));
            session.put(name, result);
        }
        return session;
    }

    private Object unserialize(byte[] data, SessByteArrayInputStream in) {
        int tag = in.read();
        // Skips the ':' after the tag; for 'N' this consumes the ';' of "N;" instead.
        in.read();
        switch (tag) {
            case 'N':
                return null;
            case 'b':
                return Boolean.valueOf("1".equals(readTo(data, in, ';')));
            case 'i':
                return Long.valueOf(readTo(data, in, ';'));
            case 'd':
                return Double.valueOf(readTo(data, in, ';'));
            case 's':
                // The declared length is a byte count; after it come the opening quote, exactly
                // that many bytes, and then the closing quote and ';', which are skipped as two
                // bytes.
                byte[] b = new byte[Integer.parseInt(readTo(data, in, ':'))];
                in.read();
                in.read(b, 0, b.length);
                in.skip(2);
                return b;
            // An object skips its class-name length and its quoted class name, then falls through
            // into the array case, so its properties come back as a Map.
            case 'O':
                readTo(data, in, ':');
                readTo(data, in, ':');
            case 'a':
                int n = Integer.parseInt(readTo(data, in, ':'));
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                in.read();
                for (int i = 0; i < n; i++) {
                    Object key = unserialize(data, in);
                    // String keys are decoded to String so that lookups by name work; integer keys
                    // stay Long.
                    map.put(key instanceof byte[] ? Cast.cast(key, String.class, charset) : key, unserialize(data, in));
                }
                in.read();
                return map;
            default:
                throw new IllegalArgumentException("unknown PHP serialized type '" + (char) tag + "' at " + in.getPos());
        }
    }

    private String readTo(byte[] data, SessByteArrayInputStream in, char end) {
        int start = in.getPos();
        int c;
        // The terminator is consumed but left out of the returned text: reading to ';' from "12;"
        // gives "12" and leaves the position after the ';'.
        while ((c = in.read()) != end && c != -1) {
        }
        return new String(data, start, in.getPos() - start - 1, Charset.forName(charset));
    }
}
