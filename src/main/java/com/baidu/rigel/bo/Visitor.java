package com.baidu.rigel.bo;

/**
 * The user behind the current request: set by the user-info filters, read by the logs.
 */
public class Visitor {

    private Long ucid;

    private String ip;

    public Long getUcid() {
        return ucid;
    }

    public void setUcid(Long ucid) {
        this.ucid = ucid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "[ucid=" + ucid + ", ip=" + ip + "]";
    }
}
