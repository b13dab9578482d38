/*
 * Exposes stepping by working days and counting working days through the WeekdayTimeMgrRmi
 * interface. Each call is forwarded unchanged to the injected WeekdayTimeMgr, which must be set
 * before either call.
 */
package com.baidu.rigel.sale.weekday.service.impl;

import com.baidu.rigel.sale.callout.rmi.client.WeekdayTimeMgrRmi;
import com.baidu.rigel.sale.weekday.service.WeekdayTimeMgr;

import java.util.Date;

public class WeekdayTimeMgrRmiImpl implements WeekdayTimeMgrRmi {
    
    private WeekdayTimeMgr weekdayTimeMgr;

    public WeekdayTimeMgr getWeekdayTimeMgr() {
        return weekdayTimeMgr;
    }

    public void setWeekdayTimeMgr(WeekdayTimeMgr weekdayTimeMgr) {
        this.weekdayTimeMgr = weekdayTimeMgr;
    }

    @Override
    public Date getWeekDaytAfterwards(Date date, int after, Long posId) {
        return weekdayTimeMgr.getWeekDaytAfterwards(date, after, posId);
    }

    @Override
    public int cntWeekDayBetween(Date startDate, Date endDate, Long posId) {
        return weekdayTimeMgr.cntWeekDayBetween(startDate, endDate, posId);
    }

}
