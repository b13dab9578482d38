package com.baidu.rigel.sale.callout.shifencustwhitelist.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A Shifen customer kept for its assigned sale (userId); delFlag 1 hides it.
 */
@Getter
@Setter
public class ShifenCustWhitelist implements Serializable {

    private Long id;
    private String custName;
    private String url;
    private Long custId;
    private Long posId;
    private Long userId;
    private Long createId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
}
