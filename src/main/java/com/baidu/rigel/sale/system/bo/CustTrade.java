/*
 * One customer trade row with audit fields. A level-2 row reaches its level-1 parent through
 * parentId, and a level-1 row stops the walk with parentId 0.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户行业. tradeLevel 1 has parent 0; tradeLevel 2 points at its level-1 trade.
 */
@Getter
@Setter
public class CustTrade implements Serializable {

    private Long custTradeId;
    private String tradeName;
    private Short tradeLevel;
    private Long parentId;
    private String remark;
    private Long creatorId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
}
