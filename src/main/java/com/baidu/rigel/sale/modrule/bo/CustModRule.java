package com.baidu.rigel.sale.modrule.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Customer modification rule (tb_cust_mod_rule); its items are CustModRuleItem rows.
 */
@Getter
@Setter
public class CustModRule implements Serializable {
    private Long id;
}
