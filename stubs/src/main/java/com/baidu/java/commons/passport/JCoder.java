// Stand-in for the maker's passport client library (com.baidu.java.commons.passport): its reply decoder.
// The passport server's reply is JSON, AES-encrypted under the passport key and Base64-coded; objects
// become nested Hashtables, numbers Doubles (status 1 reads "1.0"). The stand-in server has one packing,
// so the two ints the caller names it by are not read.
package com.baidu.java.commons.passport;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JCoder {

    public static Hashtable unpackData(String data, int format, int version, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String json = new String(cipher.doFinal(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
            return (Hashtable) toValue(JsonParser.parseString(json));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            Hashtable table = new Hashtable();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                table.put(e.getKey(), toValue(e.getValue()));
            }
            return table;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        return p.isNumber() ? (Object) p.getAsDouble() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }
}
