/*
 * Runs a fixed SQL statement through GenericDaoImpl.findBySql so that callers can check that a
 * database query succeeds.
 */
package com.baidu.rigel.system.dao.impl;

import com.baidu.rigel.system.dao.SystemMonitorDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemMonitorDaoImpl extends GenericDaoImpl<Object, Integer> implements SystemMonitorDao {

    private static final  Log log = LogFactory.getLog(SystemMonitorDaoImpl.class);
    
    @Override
    public List getDbMonitorResult() {
        // The statement reads no table, so it depends only on a working connection.
        String sql = "select 5";
        return super.findBySql(sql,new Object[]{},new int[]{});
    }

}
