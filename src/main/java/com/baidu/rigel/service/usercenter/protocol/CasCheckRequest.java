/*
 * Request body for a CAS ticket check, turned into JSON by Gson in CasClient, so the field names
 * ucid, appid, stlen and st become the JSON keys.
 */
package com.baidu.rigel.service.usercenter.protocol;

public class CasCheckRequest {

    private long ucid;

    private long appid;

    private int stlen;

    private String st;

    public long getAppid() {
        return appid;
    }

    public String getSt() {
        return st;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * stlen counts the UTF-16 chars of st; a null st leaves the previous stlen, which is 0 on a
     * fresh object.
     */
    public void setSt(String st) {
        this.st = st;
        if (st != null) {
            this.stlen = st.length();
        }
    }

    public int getStlen() {
        return stlen;
    }

    public long getUcid() {
        return this.ucid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }
}
