package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the blacklist list page: the entry, the customers it matched and who added it.
 */
@Getter
@Setter
public class BlackListDataVO implements Serializable {
    private Long id;
    private String companyName;
    private String companyPhone;
    private String custInfo;
    private String isCustomer;
    private Long operatorId;
    private String operator;
    private Date opTime;
}
