/*
 * Service contract that returns the CustModRuleItem entries for a given rule id.
 */
package com.baidu.rigel.sale.modrule.service;

import com.baidu.rigel.sale.modrule.bo.CustModRuleItem;

import java.util.List;

public interface CustModRuleItemMgr {

	public List<CustModRuleItem> findByRuleId(Long ruleId);
	
}
