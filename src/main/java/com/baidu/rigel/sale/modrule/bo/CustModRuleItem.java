package com.baidu.rigel.sale.modrule.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One item of a CustModRule (tb_cust_mod_rule_item).
 */
@Getter
@Setter
public class CustModRuleItem implements Serializable {
    private Long id;
    private Long ruleId;
}
