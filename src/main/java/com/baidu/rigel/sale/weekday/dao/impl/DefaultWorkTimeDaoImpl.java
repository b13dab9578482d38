/*
 * Gives DefaultWorkTimeDao a Hibernate-backed implementation by inheriting all behaviour from
 * BaseHibernateDAO and adding nothing.
 */
package com.baidu.rigel.sale.weekday.dao.impl;

import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.sale.weekday.dao.DefaultWorkTimeDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

public class DefaultWorkTimeDaoImpl extends BaseHibernateDAO<DefaultWorkTime, Long>
        implements DefaultWorkTimeDao
{

}
