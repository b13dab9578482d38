/*
 * Concrete DAO for CustModRule with Long keys whose behaviour comes entirely from GenericDaoImpl;
 * it adds nothing of its own.
 */
package com.baidu.rigel.sale.modrule.dao.impl;

import com.baidu.rigel.sale.modrule.bo.CustModRule;
import com.baidu.rigel.sale.modrule.dao.CustModRuleDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

public class CustModRuleDaoImpl extends GenericDaoImpl<CustModRule, Long> implements
		CustModRuleDao {

}
