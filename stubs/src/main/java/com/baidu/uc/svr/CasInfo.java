// Stand-in for the CAS client SDK's settings (com.baidu.uc, the maker's library, not served by any registry): the
// CAS servers ("host:port[,host:port...]"), the application id that names its ticket cookies, the page a browser
// without a valid ticket is sent to, and the domain of those cookies.
package com.baidu.uc.svr;

public class CasInfo {

    private final String servers;
    private final int appid;
    private final int timeout;
    private String cookieDomain;
    private String jumpUrl;

    /** appkey signs requests to the real servers; the stand-in server takes none. */
    public CasInfo(String servers, int appid, String appkey, int timeout) {
        this.servers = servers;
        this.appid = appid;
        this.timeout = timeout;
    }

    public String getCookieIDKey() {
        return "__cas__id__" + appid;
    }

    public String getCookieSTKey() {
        return "__cas__st__" + appid;
    }

    public String getServers() {
        return servers;
    }

    public int getAppid() {
        return appid;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
