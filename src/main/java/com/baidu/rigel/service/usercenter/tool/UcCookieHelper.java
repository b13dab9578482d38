/*
 * Keeps a numeric position in a DES-encrypted session cookie: writePosition encrypts the number's
 * decimal text, readPosition decrypts and parses it, and clearPosition expires it, all sharing one
 * cookie name and key.
 */
package com.baidu.rigel.service.usercenter.tool;

import com.baidu.rigel.util.CookieUtils;
import com.baidu.rigel.util.Security;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UcCookieHelper {
    private static final String poskey = "ERIGELPID";
    private static final String encrypStr = "DES_KEY_PLACEHOLDER";

    /**
     * Returns null if the cookie is absent, decryption yields null, or the decrypted text is not a
     * valid long.
     */
    public static Long readPosition(HttpServletRequest request) {
        String value = CookieUtils.getCookieValue(request, poskey);
        if (value == null) {
            return null;
        }
        value = Security.DESDecrypt(value, encrypStr);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void writePosition(HttpServletResponse response, Long pos) {
        if (pos == null || response == null) {
            return;
        }
        String value = pos.toString();
        value = Security.DESEncrypt(value, encrypStr);
        Cookie c = new Cookie(poskey, value);
        // A max age of -1 makes it a session cookie that the browser drops on close.
        c.setMaxAge(-1);
        c.setPath("/");
        response.addCookie(c);
    }

    public static void clearPosition(HttpServletResponse response) {
        if (response == null) {
            return;
        }
        Cookie c = new Cookie(poskey, null);
        // A max age of 0 with the same name and path "/" makes the browser delete the cookie
        // written earlier.
        c.setMaxAge(0);
        c.setPath("/");
        response.addCookie(c);
    }

}
