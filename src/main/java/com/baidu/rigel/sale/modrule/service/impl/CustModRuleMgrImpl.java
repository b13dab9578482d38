/*
 * Loads a CustModRule by id through the injected CustModRuleDao. A CustModRuleItemDao can also be
 * set, but findById does not read it, so only custModRuleDao must be set before calls.
 */
package com.baidu.rigel.sale.modrule.service.impl;

import com.baidu.rigel.sale.modrule.bo.CustModRule;
import com.baidu.rigel.sale.modrule.dao.CustModRuleDao;
import com.baidu.rigel.sale.modrule.dao.CustModRuleItemDao;
import com.baidu.rigel.sale.modrule.service.CustModRuleMgr;

public class CustModRuleMgrImpl implements CustModRuleMgr {
	
	private CustModRuleDao custModRuleDao;
	private CustModRuleItemDao custModRuleItemDao;
	
	public CustModRuleDao getCustModRuleDao() {
		return custModRuleDao;
	}

	public void setCustModRuleDao(CustModRuleDao custModRuleDao) {
		this.custModRuleDao = custModRuleDao;
	}

	public CustModRuleItemDao getCustModRuleItemDao() {
		return custModRuleItemDao;
	}

	public void setCustModRuleItemDao(CustModRuleItemDao custModRuleItemDao) {
		this.custModRuleItemDao = custModRuleItemDao;
	}

	@Override
	public CustModRule findById(Long ruleId) {
		// Whatever GenericDao's findById does for a missing or null id is what the caller gets
		// here.
		return custModRuleDao.findById(ruleId);
	}

}
