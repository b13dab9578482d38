/*
 * Returns the items of a rule by passing the id to CustModRuleItemDao.findByRuleId. Both DAOs are
 * injected through setters, but the only service method reads custModRuleItemDao alone, so only
 * that one has to be set for it to work.
 */
package com.baidu.rigel.sale.modrule.service.impl;

import com.baidu.rigel.sale.modrule.bo.CustModRuleItem;
import com.baidu.rigel.sale.modrule.dao.CustModRuleDao;
import com.baidu.rigel.sale.modrule.dao.CustModRuleItemDao;
import com.baidu.rigel.sale.modrule.service.CustModRuleItemMgr;

import java.util.List;

public class CustModRuleItemMgrImpl implements CustModRuleItemMgr {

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
	public List<CustModRuleItem> findByRuleId(Long ruleId) {
		// There is no null check here; a null ruleId reaches the DAO, whose setLong unboxing fails
		// on it.
		return custModRuleItemDao.findByRuleId(ruleId);
	}

}
