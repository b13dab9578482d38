/*
 * Hibernate DAO for CustModRuleItem that adds a query by rule id on top of the generic operations
 * of GenericDaoImpl.
 */
package com.baidu.rigel.sale.modrule.dao.impl;

import com.baidu.rigel.sale.modrule.bo.CustModRuleItem;
import com.baidu.rigel.sale.modrule.dao.CustModRuleItemDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.hibernate.Query;

public class CustModRuleItemDaoImpl extends GenericDaoImpl<CustModRuleItem, Long> implements
		CustModRuleItemDao {

	public List<CustModRuleItem> findByRuleId(Long ruleId) {
		// The HQL binds ruleId as a named parameter and returns a raw list, which is empty when no
		// item has that id. setLong takes a primitive long, so a null ruleId throws
		// NullPointerException when it is unboxed.
		Query qry = getSession().createQuery("from CustModRuleItem o where o.ruleId = :ruleId");
		qry.setLong("ruleId", ruleId);
		return qry.list();
	}

}
