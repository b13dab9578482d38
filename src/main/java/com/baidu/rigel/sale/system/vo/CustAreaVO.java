package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** One row of the area list: province, city and district names of an area. */
@Getter
@Setter
public class CustAreaVO implements Serializable {

    private Long id;
    private String prov;
    private String city;
    private String district;
    private Short type;
    private String remark;
    private Long operatorId;
    private String operator;
    private Date optime;
}
