/*
 * Extends the generic DAO with one query that returns database monitor results.
 */
package com.baidu.rigel.system.dao;

import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface SystemMonitorDao extends GenericDao<Object , Integer>{

    public List  getDbMonitorResult();
}
