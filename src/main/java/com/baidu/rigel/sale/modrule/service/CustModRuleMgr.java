/*
 * Service contract that loads a single CustModRule by its id.
 */
package com.baidu.rigel.sale.modrule.service;

import com.baidu.rigel.sale.modrule.bo.CustModRule;

public interface CustModRuleMgr {

	public CustModRule findById(Long ruleId);
}
