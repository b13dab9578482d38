/*
 * Bundles one SeasonCustlist record with its list of SeasonCustlistPhone records so that both can
 * be passed around as a single value. Both fields are set and read only through plain accessors,
 * and either may be null until its setter is called.
 */
package com.baidu.rigel.sale.callout.seasoncustlist.vo;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;

import java.util.List;

public class SeasonCustlistAll {
    private SeasonCustlist seasonCust;

    private List<SeasonCustlistPhone> phonelist;

    public SeasonCustlist getSeasonCust() {
        return seasonCust;
    }

    public void setSeasonCust(SeasonCustlist seasonCust) {
        this.seasonCust = seasonCust;
    }

    public List<SeasonCustlistPhone> getPhonelist() {
        return phonelist;
    }

    public void setPhonelist(List<SeasonCustlistPhone> phonelist) {
        this.phonelist = phonelist;
    }
    
}
