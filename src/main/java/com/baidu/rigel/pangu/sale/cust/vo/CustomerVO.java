package com.baidu.rigel.pangu.sale.cust.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A customer of the pangu customer server, as CustomerFacade hands it over RMI.
 */
@Getter
@Setter
public class CustomerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long custId;

    private String custFullName;

    private String custUrl;
}
