/*
 * Answers calendar questions for a posId from stored WeekdayTime rows through WeekdayTimeDao. It
 * lists days in a range, checks a single day, steps a number of working days from a date and
 * counts working days. Saving and lookup by id pass straight to the DAO. Three of the lookups
 * return null or false for a null posId instead of querying.
 */
package com.baidu.rigel.sale.weekday.service.impl;

import com.baidu.rigel.sale.weekday.bo.WeekdayTime;
import com.baidu.rigel.sale.weekday.dao.WeekdayTimeDao;
import com.baidu.rigel.sale.weekday.service.WeekdayTimeMgr;

import org.apache.log4j.Logger;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class WeekdayTimeMgrImpl implements WeekdayTimeMgr
{
    WeekdayTimeDao weekdayTimeDao;
    Logger         logger = Logger.getLogger(WeekdayTimeMgrImpl.class);

    public List<WeekdayTime> findWeekdayList(Date beginDate, Date endDate, Long posId)
    {
        if (posId == null)
            return null;
        // between includes both ends and results are sorted by day. cntWeekDayBetween, by
        // contrast, excludes its end date.
        String hql = "from WeekdayTime wt where (wt.days between ? and ?) and wt.posId = ? order by wt.days";
        Object[] objects = { beginDate, endDate, posId };

        return weekdayTimeDao.findByHql(WeekdayTime.class, hql, objects);
    }

    @Override
    public boolean isWorkdayTime(Date date, Long depId)
    {
        if (depId == null)
            return false;
        // Matches days exactly. Rows built by WeekdayRuleMgrImpl hold midnight, so a date with a
        // time of day finds none of them and gives false.
        String hql = "from WeekdayTime wt where wt.days = ? and wt.posId = ?";
        Object[] objects = { date, depId };
        List<WeekdayTime> list = weekdayTimeDao.findByHql(WeekdayTime.class, hql, objects);
        // Any flag other than 0 counts as working. With several rows for the day only the first is
        // checked, and no row means false.
        if (list != null && !list.isEmpty())
            return !list.get(0).getIsWeekday().equals((short) 0);
        else
            return false;

    }

    @Override
    public Date getWeekDaytAfterwards(Date date, int afterwards, Long posId)
    {
        if (posId == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // flag is the step direction, and afterwards becomes the number of working days still to
        // find.
        int flag = afterwards >= 0 ? 1 : -1;
        afterwards = Math.abs(afterwards);
        // The start date is never counted; the first day examined is the next one, or the previous
        // one when stepping back.
        calendar.add(Calendar.DAY_OF_YEAR, flag);
        // With afterwards 0 the loop does not run and the input date is returned unchanged.
        Date destinationDate = date;
        while (afterwards > 0)
        {
            destinationDate = calendar.getTime();

            // The calendar keeps the input's time of day. A row is found only when the input has
            // the same time part as the stored days.
            String hql = "from WeekdayTime wt where wt.days = ? and wt.posId = ?";
            Object[] objects = { destinationDate, posId };
            List<WeekdayTime> list = weekdayTimeDao.findByHql(WeekdayTime.class, hql, objects);
            if (list != null && !list.isEmpty())
            {
                // Only a flag of exactly 1 counts here.
                if (list.get(0).getIsWeekday().equals((short) 1))
                    --afterwards;
            }
            else
            {
                // Without a stored row, Saturday and Sunday are skipped and any other day counts.
                // From a Friday with 1 and no rows, Monday is returned; with -1 from a Monday, the
                // previous Friday is returned.
                logger.info(calendar.getTime() + ":" + "没有设置工作日");
                if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    ;
                else
                    --afterwards;
            }
            calendar.add(Calendar.DAY_OF_YEAR, flag);
        }

        // The last day examined, which is the one that brought the count to zero.
        return destinationDate;
    }

    @Override
    public int cntWeekDayBetween(Date startDate, Date endDate, Long posId)
    {
        // Passes straight through, so a null posId goes on to the query instead of returning
        // early.
        return weekdayTimeDao.cntWeekDayBetween(startDate, endDate, posId);
    }

    @Override
    public WeekdayTime saveWorkdayTime(WeekdayTime weekdayTime)
    {

        return weekdayTimeDao.saveOrUpdate(weekdayTime);
    }

    @Override
    public WeekdayTime findWorkdayTimeById(Long id)
    {

        return weekdayTimeDao.findById(id);
    }

    @Override
    public void saveWorkdayTimeAll(Collection<WeekdayTime> c)
    {
        weekdayTimeDao.saveOrUpdateAll(c);
    }

    public WeekdayTimeDao getWeekdayTimeDao()
    {
        return weekdayTimeDao;
    }

    public void setWeekdayTimeDao(WeekdayTimeDao weekdayTimeDao)
    {
        this.weekdayTimeDao = weekdayTimeDao;
    }

}
