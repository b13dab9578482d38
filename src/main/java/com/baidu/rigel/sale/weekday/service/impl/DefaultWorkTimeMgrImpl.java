/*
 * Saves a posId's default work time, then copies its times JSON onto that posId's WeekdayTime rows
 * dated on or after the saved modification time, marking them default-timed. Lookup returns the
 * first DefaultWorkTime the query finds for a posId.
 */
package com.baidu.rigel.sale.weekday.service.impl;

import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.sale.weekday.dao.DefaultWorkTimeDao;
import com.baidu.rigel.sale.weekday.service.DefaultWorkTimeMgr;

import java.util.Date;
import java.util.List;

public class DefaultWorkTimeMgrImpl implements DefaultWorkTimeMgr
{
    private DefaultWorkTimeDao defaultWorkTimeDao;

    @Override
    public boolean saveDefaultWorkTime(DefaultWorkTime defaultWorkTime)
    {
        // A null object or a null posId saves nothing and returns false.
        if (defaultWorkTime != null && defaultWorkTime.getPosId() != null)
        {
            // Later reads use the instance returned by saveOrUpdate, not the argument.
            defaultWorkTime = defaultWorkTimeDao.saveOrUpdate(defaultWorkTime);
            // modTime is the cut-off, so days dated before it keep their own times.
            Date date = defaultWorkTime.getModTime();
            String timesJson = defaultWorkTime.getTimesJson();
            Object[] params = { timesJson, defaultWorkTime.getPosId(), date };
            //关联未来的日历进行更新
            String hql = "update WeekdayTime wt set wt.isDefaultTime = 1 , wt.timesJson = ? "
                    + " where wt.posId = ? and wt.days >= ?";
            // True only if at least one day row changed. A save made before any days exist reports
            // false even though the default time itself was saved.
            return defaultWorkTimeDao.bulkUpdate(hql, params) > 0;
        }
        return false;
    }

    @Override
    public DefaultWorkTime findDefaultWorkTimeByPostId(Long posId)
    {
        if (posId == null)
            return null;
        String hql = "from DefaultWorkTime dwt where dwt.posId = ?";
        Object[] objects = { posId };
        List<DefaultWorkTime> list = defaultWorkTimeDao.findByHql(DefaultWorkTime.class, hql,
                objects);
        // The HQL sets no order, so when several rows share the posId, whichever comes first wins.
        if (!list.isEmpty())
            return list.get(0);
        return null;
    }

    public DefaultWorkTimeDao getDefaultWorkTimeDao()
    {
        return defaultWorkTimeDao;
    }

    public void setDefaultWorkTimeDao(DefaultWorkTimeDao defaultWorkTimeDao)
    {
    	this.defaultWorkTimeDao = defaultWorkTimeDao;
    }
}
