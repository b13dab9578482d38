package com.baidu.rigel.sale.callout.seasoncustlist.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A seasonal filed customer of a position; its phones are SeasonCustlistPhone rows. It lapses at invalidate.
 */
@Getter
@Setter
public class SeasonCustlist implements Serializable {

    private Long id;
    private String custName;
    private String url;
    private String domain;
    private Long custId;
    private Long posId;
    private Long createId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
    private Date invalidate;
}
