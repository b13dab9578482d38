package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户地域. areaId is the level (0 province, 1 city, 2 district); parentId the upper area.
 */
@Getter
@Setter
public class CustArea implements Serializable {

    private Long custAreaId;
    private String areaName;
    private Short areaId;
    private Long parentId;
    private String remark;
    private Long creatorId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
}
