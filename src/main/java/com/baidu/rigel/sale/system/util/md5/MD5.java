package com.baidu.rigel.sale.system.util.md5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest in the Update/Final style, over MessageDigest. Strings are digested as UTF-8.
 */
public class MD5 {

    private final MessageDigest digest;

    public MD5() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void Update(byte[] buf, int offset, int length) {
        digest.update(buf, offset, length);
    }

    public void Update(String s) throws UnsupportedEncodingException {
        digest.update(s.getBytes("UTF-8"));
    }

    /** the digest of everything updated so far; the state starts over */
    public byte[] Final() {
        return digest.digest();
    }

    /** lower-case hex, two digits a byte */
    public static String asHex(byte[] hash) {
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
