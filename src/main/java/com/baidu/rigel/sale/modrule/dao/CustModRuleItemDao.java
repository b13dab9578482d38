/*
 * Persistence contract for CustModRuleItem entities with Long keys, adding a lookup of all items
 * for one rule id.
 */
package com.baidu.rigel.sale.modrule.dao;

import com.baidu.rigel.sale.modrule.bo.CustModRuleItem;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface CustModRuleItemDao extends GenericDao<CustModRuleItem, Long> {

	public List<CustModRuleItem> findByRuleId(Long ruleId);
}
