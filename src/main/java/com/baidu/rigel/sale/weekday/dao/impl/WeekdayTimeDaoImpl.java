/*
 * Implements WeekdayTime data access on the Hibernate base class. It adds an HQL count of days
 * flagged as working for one posId within a date range.
 */
package com.baidu.rigel.sale.weekday.dao.impl;

import com.baidu.rigel.sale.weekday.bo.WeekdayTime;
import com.baidu.rigel.sale.weekday.dao.WeekdayTimeDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.hibernate.Query;

public class WeekdayTimeDaoImpl extends BaseHibernateDAO<WeekdayTime, Long> implements
        WeekdayTimeDao
{

    @Override
    public int cntWeekDayBetween(Date startDate, Date endDate, Long posId)
    {
        // Both dates are cut to midnight in the default time zone. A start at 14:30 on the 3rd
        // therefore still includes the 3rd.
        Calendar cal = new GregorianCalendar();
        cal.setTime(startDate);
        Date startDateNew = (new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE))).getTime();
        Calendar calEnd = new GregorianCalendar();
        calEnd.setTime(endDate);
        Date endDateNew = (new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd
                .get(Calendar.MONTH), calEnd.get(Calendar.DATE))).getTime();
        // The start is inclusive and the end exclusive. Start on the 1st with end on the 8th
        // counts days 1 through 7, and equal dates give 0.
        String hql = "select count(w) from WeekdayTime w where w.days>=:startDateNew and w.days<:endDateNew and isWeekday=:isWeekday and posId=:posId";
        Query qry = getSession().createQuery(hql);
        qry.setParameter("startDateNew", startDateNew);
        qry.setParameter("endDateNew", endDateNew);
        qry.setParameter("isWeekday", Short.valueOf((short) 1));
        qry.setParameter("posId", posId);
        // Casting through Number accepts whatever numeric type the count query yields.
        return ((Number) qry.uniqueResult()).intValue();
    }

}
