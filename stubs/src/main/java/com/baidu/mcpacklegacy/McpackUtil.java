// Stand-in for the maker's mcpack library (com.baidu.mcpacklegacy, not served by any registry). No
// public mcpack codec exists, so the packed form of a JSON text is its bytes in the given encoding.
package com.baidu.mcpacklegacy;

import java.nio.charset.Charset;

public final class McpackUtil {

    private McpackUtil() {
    }

    public static byte[] json2bytes(String encoding, String json) {
        return json.getBytes(Charset.forName(encoding));
    }

    public static String bytes2json(String encoding, byte[] bytes) {
        return new String(bytes, Charset.forName(encoding));
    }
}
