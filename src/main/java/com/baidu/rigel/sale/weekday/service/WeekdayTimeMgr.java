/*
 * Declares the service over per-day WeekdayTime records. It covers range lookup, a single-day
 * working check, saving one or many days, lookup by id, stepping by working days and counting
 * working days.
 */
package com.baidu.rigel.sale.weekday.service;

import com.baidu.rigel.sale.weekday.bo.WeekdayTime;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface WeekdayTimeMgr
{

    public List<WeekdayTime> findWeekdayList(Date beginDate, Date endDate, Long posId);

    /**
     * True only when a stored day for depId exists and is flagged as working.
     */
    public boolean isWorkdayTime(Date date, Long depId);

    public WeekdayTime saveWorkdayTime(WeekdayTime weekdayTime);

    public WeekdayTime findWorkdayTimeById(Long id);

    public void saveWorkdayTimeAll(Collection<WeekdayTime> c);

    /**
     * 从开始时间起按工作日推算日期，间隔为负数时向前推算<br>
     * @param sourcedate 开始时间<br>
     * @param afterwards 工作日间隔<br>
     * @param posId 部门ID
     * @return 推算得到的日期，posId 为空时返回 null<br>
     */
    public Date getWeekDaytAfterwards(Date sourcedate, int afterwards, Long posId);
    
    /**
     * 得到某个时间段内的工作日天数
     */
    public int cntWeekDayBetween(Date startDate, Date endDate, Long posId);
}
