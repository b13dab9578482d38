/*
 * Holds one area word record: the word, its id, who added it and when, and a pos id and unit name.
 * AreaWordDaoImpl maps td_area_word rows onto it through addEntity, and AreaWordServiceImpl keeps
 * whole lists of it in a CacheClient, alongside which the class is marked Serializable.
 */
package com.baidu.rigel.sale.callout.areaword.bo;

import java.io.Serializable;
import java.util.Date;

public class AreaWord implements Serializable {

    //核心词id
    private Long id;
    //核心词
    private String word;
    //操作生效时间
    private Date addedTime;
    //操作人id
    private long addedUser;
    //posid
    private Long posId;
    //posbu
    private String unitName;

    /**
     * Display name of the adding user, kept separately from the numeric addedUser id.
     */
    private String addedUserName;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public String getAddedUserName() {
        return addedUserName;
    }

    public void setAddedUserName(String addedUserName) {
        this.addedUserName = addedUserName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Date getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(Date addedTime) {
        this.addedTime = addedTime;
    }

    /**
     * The field is a primitive long, so a record whose user was never set reads as 0 rather than
     * null.
     */
    public long getAddedUser() {
        return addedUser;
    }

    public void setAddedUser(long addedUser) {
        this.addedUser = addedUser;
    }

}
