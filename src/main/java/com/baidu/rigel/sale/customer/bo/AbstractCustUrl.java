package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Base for customer URL records (tb_cust_url), alongside AbstractCustDomain; domain is the URL's
 * domain part.
 */
@Getter
@Setter
public abstract class AbstractCustUrl implements Serializable {
    private Long custUrlId;

    protected Long custId;

    protected String custUrlName;

    protected Long addUser;

    protected Date addTime;

    protected String domain;
}
