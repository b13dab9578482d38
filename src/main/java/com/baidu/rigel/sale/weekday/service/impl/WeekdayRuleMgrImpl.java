/*
 * Finds the WeekdayRule for a posId and year-month, or creates it with one WeekdayTime per day of
 * that month. Creation saves the rule first, reads the posId's default work time and builds the
 * days with Saturday and Sunday non-working. It then saves the days in one call through
 * WeekdayTimeMgr and attaches them to the returned rule. The three collaborators are injected by
 * setters and must be set before use.
 */
package com.baidu.rigel.sale.weekday.service.impl;

import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.sale.weekday.bo.WeekdayRule;
import com.baidu.rigel.sale.weekday.bo.WeekdayTime;
import com.baidu.rigel.sale.weekday.dao.WeekdayRuleDao;
import com.baidu.rigel.sale.weekday.service.DefaultWorkTimeMgr;
import com.baidu.rigel.sale.weekday.service.WeekdayRuleMgr;
import com.baidu.rigel.sale.weekday.service.WeekdayTimeMgr;

import org.apache.log4j.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeekdayRuleMgrImpl implements WeekdayRuleMgr
{
    Logger              logger = Logger.getLogger(WeekdayRuleMgrImpl.class);
    WeekdayRuleDao      weekdayRuleDao;
    DefaultWorkTimeMgr  defaultWorkTimeMgr;
    WeekdayTimeMgr      weekdayTimeMgr;

    public WeekdayRule initOrFindWeekdayRule(Long posId, Long yearMonth)
    {
        // Either argument null returns null without querying.
        if (posId == null || yearMonth == null)
            return null;

        // The fetch join loads the days with the rule. Without distinct, the list may hold the
        // same rule once per day, and only the first element is used.
        String hql = "from WeekdayRule as wr left join fetch wr.weekdayTimeSet  where wr.posId = ? and wr.yearMonths = ?";
        Object[] objects = { posId, yearMonth };
        List<WeekdayRule> list = weekdayRuleDao.findByHql(WeekdayRule.class, hql, objects);
        WeekdayRule weekdayRule = null;
        if (list == null || list.isEmpty())
        {

            logger.info("尚未设置工作日：部门id" + posId + "," + yearMonth);
            weekdayRule = new WeekdayRule();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try
            {
                // yearMonth must read as yyyyMM, so 201402 becomes 20140201, 1 February 2014.
                // Parsing is lenient by default, so a month of 13 rolls into the next year. A
                // parse failure logs and returns null before anything is saved.
                date = sdf.parse(String.valueOf(yearMonth) + "01");
            }
            catch (ParseException e)
            {
                logger.error(e);
                return null;
            }
            weekdayRule.setModTime(new Date());
            // 0 is recorded as the modifying user for rules created here.
            weekdayRule.setModUser(0l);
            weekdayRule.setPosId(posId);
            weekdayRule.setYearMonths(yearMonth);

            // Saved before the days are built, because each day copies weekdayRule.getId() into
            // its ruleId.
            weekdayRule = weekdayRuleDao.saveOrUpdate(weekdayRule);

            // May be null, in which case every day gets a null timesJson.
            DefaultWorkTime defaultWorkTime = defaultWorkTimeMgr.findDefaultWorkTimeByPostId(posId);

            Set<WeekdayTime> weekdayTimeSet = new HashSet<WeekdayTime>();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves the calendar to the month's last day (for example 29 for February 2016), the
            // loop's inclusive end.
            int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DATE, monthDays);
            Date maxDate = calendar.getTime();
            // Each pass reassigns date from getTime, so every WeekdayTime keeps its own Date. A
            // 30-day month yields 30 entries.
            while(!date.after(maxDate))
            {
                WeekdayTime weekdayTime = new WeekdayTime();
                weekdayTime.setDays(date);
                weekdayTime.setPosId(posId);
                // Every generated day is marked as using default times, even when no default
                // exists.
                weekdayTime.setIsDefaultTime((short) 1);
                calendar.setTime(date);
                // Only the day of the week decides the flag: Saturday and Sunday get 0, every
                // other day gets 1.
                if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    weekdayTime.setIsWeekday((short) 0);
                else
                    weekdayTime.setIsWeekday((short) 1);
                weekdayTime.setRuleId(weekdayRule.getId());
                weekdayTime.setWeekdayRule(weekdayRule);
                weekdayTime.setTimesJson(defaultWorkTime != null ? defaultWorkTime.getTimesJson() : null);
                weekdayTimeSet.add(weekdayTime);
                calendar.add(Calendar.DATE, 1);
                date = calendar.getTime();
            }
            logger.info(weekdayTimeSet.size());

            // All days are saved in one call after the loop. The rule's own set is replaced only
            // afterwards, on the in-memory object.
            weekdayTimeMgr.saveWorkdayTimeAll(weekdayTimeSet);
            weekdayRule.setWeekdayTimeSet(weekdayTimeSet);
            return weekdayRule;
        }
        // An existing rule is returned as loaded; missing days are not added.
        return list.get(0);
    }

    public WeekdayRuleDao getWeekdayRuleDao()
    {
        return weekdayRuleDao;
    }

    public void setWeekdayRuleDao(WeekdayRuleDao weekdayRuleDao)
    {
        this.weekdayRuleDao = weekdayRuleDao;
    }

    public DefaultWorkTimeMgr getDefaultWorkTimeMgr()
    {
        return defaultWorkTimeMgr;
    }

    public void setDefaultWorkTimeMgr(DefaultWorkTimeMgr defaultWorkTimeMgr)
    {
        this.defaultWorkTimeMgr = defaultWorkTimeMgr;
    }

    public WeekdayTimeMgr getWeekdayTimeMgr()
    {
        return weekdayTimeMgr;
    }

    public void setWeekdayTimeMgr(WeekdayTimeMgr weekdayTimeMgr)
    {
        this.weekdayTimeMgr = weekdayTimeMgr;
    }

}
