package com.baidu.rigel.sale.callout.autoaudit.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A customer an audit found; custSource is one of AutoAuditInfo's CUST_SOURCE_* values.
 */
@Getter
@Setter
public class AuditInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long custId;

    private String custName;

    private Short custSource;
}
