package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** One row of the trade list: first- and second-level trade names. */
@Getter
@Setter
public class CustTradeVO implements Serializable {

    private Long id;
    private String trade1;
    private String trade2;
    private Short type;
    private String remark;
    private Long operatorId;
    private String operator;
    private Date optime;
}
