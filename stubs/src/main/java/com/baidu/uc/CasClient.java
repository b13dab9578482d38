// Stand-in for the CAS client SDK's client (com.baidu.uc, the maker's library, not served by any registry): it checks
// the ticket of the application's cookies (CasInfo's cookie keys: ucid and service ticket) with the CAS servers over
// the program's nshead CasClient; a browser without a ticket the servers know gets the cookies cleared and is sent on
// to the jump URL.
package com.baidu.uc;

import com.baidu.rigel.service.usercenter.protocol.CasCheckResponse;
import com.baidu.uc.svr.CasInfo;
import com.baidu.uc.util.CookieHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CasClient {

    private final HttpServletResponse response;
    private final CasInfo casInfo;
    private final CookieHelper cookies;

    public CasClient(HttpServletRequest request, HttpServletResponse response, CasInfo casInfo) {
        this.response = response;
        this.casInfo = casInfo;
        this.cookies = new CookieHelper(request, response);
    }

    /** null after sending the browser to the jump URL; a ucid cookie that is no number throws. */
    public CasCheckResponse validateST() throws IOException {
        String ucid = cookies.getCookieVal(casInfo.getCookieIDKey());
        String st = cookies.getCookieVal(casInfo.getCookieSTKey());
        CasCheckResponse res = null;
        if (ucid != null && st != null) {
            for (String server : casInfo.getServers().split(",")) {
                res = new com.baidu.rigel.service.usercenter.cas.CasClient(server.trim(), casInfo.getTimeout())
                        .validateST(Long.parseLong(ucid), casInfo.getAppid(), st);
                if (res != null) {
                    return res;
                }
            }
        }
        cookies.setCookie(casInfo.getCookieIDKey(), null, 0, "/", casInfo.getCookieDomain());
        cookies.setCookie(casInfo.getCookieSTKey(), null, 0, "/", casInfo.getCookieDomain());
        redirectToUrl(casInfo.getJumpUrl());
        return null;
    }

    public void redirectToUrl(String url) throws IOException {
        response.sendRedirect(url);
    }
}
