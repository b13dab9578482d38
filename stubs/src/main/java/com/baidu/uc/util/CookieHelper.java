// Stand-in for the CAS client SDK's cookie helper (com.baidu.uc, the maker's library, not served by any registry).
package com.baidu.uc.util;

import com.baidu.rigel.util.CookieUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieHelper {

    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public CookieHelper(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public String getCookieVal(String name) {
        return CookieUtils.getCookieValue(request, name);
    }

    /** A null path or domain leaves the cookie's own. */
    public void setCookie(String name, String value, int maxAge, String path, String domain) {
        Cookie c = new Cookie(name, value);
        c.setMaxAge(maxAge);
        if (path != null) {
            c.setPath(path);
        }
        if (domain != null) {
            c.setDomain(domain);
        }
        response.addCookie(c);
    }
}
