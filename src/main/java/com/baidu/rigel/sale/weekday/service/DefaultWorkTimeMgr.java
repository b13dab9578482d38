/*
 * Declares the service that stores a posId's default work time, finds it again, and exposes the
 * underlying DAO.
 */
package com.baidu.rigel.sale.weekday.service;

import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.sale.weekday.dao.DefaultWorkTimeDao;

public interface DefaultWorkTimeMgr
{
    public boolean saveDefaultWorkTime(DefaultWorkTime defaultWorkTime);

    public DefaultWorkTime findDefaultWorkTimeByPostId(Long posId);
    
    public DefaultWorkTimeDao getDefaultWorkTimeDao();

}
