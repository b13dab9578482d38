package com.baidu.rigel.sale.callout.whitelist.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A URL/domain whitelist entry of a unit (td_url_whitelist); entries of type shortPeriod lapse at invalidate.
 */
@Getter
@Setter
public class Whitelist implements Serializable {

    public static final short shortPeriod = 1;

    private Long id;
    private Long posId;
    private String url;
    private String domain;
    private Short type;
    private Date invalidate;
    private String desc;
    private Long creatorId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
}
