/*
 * Declares the generic data access contract for WeekdayRule entities keyed by Long ids.
 */
package com.baidu.rigel.sale.weekday.dao;

import com.baidu.rigel.sale.weekday.bo.WeekdayRule;
import com.baidu.rigel.util.dao.GenericDao;

public interface WeekdayRuleDao extends GenericDao<WeekdayRule, Long>
{

}
