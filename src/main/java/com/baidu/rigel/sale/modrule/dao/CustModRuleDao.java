/*
 * Persistence contract for CustModRule entities with Long keys, taking every operation from
 * GenericDao.
 */
package com.baidu.rigel.sale.modrule.dao;

import com.baidu.rigel.sale.modrule.bo.CustModRule;
import com.baidu.rigel.util.dao.GenericDao;

public interface CustModRuleDao extends GenericDao<CustModRule, Long>{

}
