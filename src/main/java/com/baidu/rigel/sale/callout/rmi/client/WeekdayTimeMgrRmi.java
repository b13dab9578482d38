/*
 * Remote interface for shifting a date by weekdays and counting weekdays between dates.
 */
package com.baidu.rigel.sale.callout.rmi.client;

import java.util.Date;

public interface WeekdayTimeMgrRmi {
    Date getWeekDaytAfterwards(Date date, int weekday, Long hours);

    int cntWeekDayBetween(Date lastWorkTime, Date curTime, Long hours);
}
