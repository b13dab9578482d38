/*
 * Reads a user id string from a request cookie through CookieHelper. It looks under either the
 * cookie key a CasInfo supplies or an explicitly given cookie name. Both overloads return
 * getCookieVal's result unchanged.
 */
package com.baidu.rigel.service.usercenter.filter;

import com.baidu.uc.svr.CasInfo;
import com.baidu.uc.util.CookieHelper;

/**
 * 内部使用的Cookie名称：UCID_COOKIE_NAME
 */
public final class CasCookieHelper {
    public static final String UCID_COOKIE_NAME = "UCID_COOKIE_NAME";

    private CasCookieHelper() {
    }

    public static String getUcidFromCookie(CookieHelper cookieHelper, CasInfo casInfo) {
        String idKey = casInfo.getCookieIDKey();
        String id = cookieHelper.getCookieVal(idKey);
        return id;
    }

    public static String getUcidFromCookie(CookieHelper cookieHelper, String ucidCookieName) {
        String id = cookieHelper.getCookieVal(ucidCookieName);
        return id;
    }
}
