/*
 * Reply body of a CAS ticket check, filled by Gson from the decoded reply in CasClient, so JSON
 * keys must match the field names. Keys missing from the reply leave the numeric fields at 0 and
 * tgc null. tgclen is stored as received and not derived from tgc.
 */
package com.baidu.rigel.service.usercenter.protocol;

public class CasCheckResponse {
    private long ucid;

    private int tag;

    private long appid;

    private int reserve;

    private int tgclen;

    private String tgc;

    public long getUcid() {
        return this.ucid;
    }

    public int getTag() {
        return tag;
    }

    public long getAppid() {
        return appid;
    }

    public int getReserve() {
        return reserve;
    }

    public String getTgc() {
        return tgc;
    }

    public int getTgclen() {
        return tgclen;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }

    public void setTgclen(int tgclen) {
        this.tgclen = tgclen;
    }
}
