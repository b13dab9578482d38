package com.baidu.rigel.sale.label.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Link of a customer to a push label (tb_cust_label).
 */
@Getter
@Setter
public class CustLabel implements Serializable {
    private Long id;
    private Long custId;
    private Long labelId;
}
