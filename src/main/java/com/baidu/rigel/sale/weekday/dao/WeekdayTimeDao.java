/*
 * Extends the generic WeekdayTime data access contract with a count of working days between two
 * dates for one posId.
 */
package com.baidu.rigel.sale.weekday.dao;

import com.baidu.rigel.sale.weekday.bo.WeekdayTime;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.Date;

public interface WeekdayTimeDao extends GenericDao<WeekdayTime, Long>
{
    public int cntWeekDayBetween(Date startDate, Date endDate, Long posId);
}
