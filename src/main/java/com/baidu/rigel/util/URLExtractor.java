package com.baidu.rigel.util;

import com.google.common.net.InternetDomainName;

public class URLExtractor {

    /**
     * The registered domain of a url: "http://www.a.com.cn/x" gives "a.com.cn". A host that is no
     * such domain (an IP, an intranet name) is returned as it is.
     */
    public static String getDomain(String url) {
        String host = url.trim().toLowerCase();
        int i = host.indexOf("://");
        if (i >= 0) {
            host = host.substring(i + 3);
        }
        host = host.split("[/?#:]", 2)[0];
        try {
            return InternetDomainName.from(host).topPrivateDomain().toString();
        } catch (RuntimeException e) {
            return host;
        }
    }
}
