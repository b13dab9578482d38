/*
 * Serializable bean for one phone number of a season customer-list entry, linked to it by
 * seasonCustlistId. The list queries read only rows with delFlag 0, and the delete methods set it
 * to 1 instead of removing the row.
 */
package com.baidu.rigel.sale.callout.seasoncustlist.bo;

import java.io.Serializable;

public class SeasonCustlistPhone implements Serializable {
    private Long    id;
    private Long    seasonCustlistId;
    private String  phonenum;
    private Short   delFlag;

    public SeasonCustlistPhone() {
        
    }
    /**
     * Builds a new phone row with id left null.
     */
    public SeasonCustlistPhone(Long seasonCustlistId, String phonenum, Short delFlag) { 
        this.seasonCustlistId = seasonCustlistId;
        this.phonenum = phonenum;
        this.delFlag = delFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSeasonCustlistId() {
        return seasonCustlistId;
    }

    public void setSeasonCustlistId(Long seasonCustlistId) {
        this.seasonCustlistId = seasonCustlistId;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public Short getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }

}
