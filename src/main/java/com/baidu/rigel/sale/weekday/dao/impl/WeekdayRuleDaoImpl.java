/*
 * Gives WeekdayRuleDao a Hibernate-backed implementation by inheriting all behaviour from
 * BaseHibernateDAO and adding nothing.
 */
package com.baidu.rigel.sale.weekday.dao.impl;

import com.baidu.rigel.sale.weekday.bo.WeekdayRule;
import com.baidu.rigel.sale.weekday.dao.WeekdayRuleDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

public class WeekdayRuleDaoImpl extends BaseHibernateDAO<WeekdayRule, Long> implements
        WeekdayRuleDao
{

}
