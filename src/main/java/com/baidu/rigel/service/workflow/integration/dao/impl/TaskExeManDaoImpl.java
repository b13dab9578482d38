/*
 * Loads the handler rows of one task with a fixed HQL query.
 */
package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.dao.TaskExeManDao;

import java.util.List;

/**
 * 
 * 任务执行人DaoImpl
 * 
 * 
 */
public class TaskExeManDaoImpl extends GenericDaoImpl<TaskExeMan, Long> implements TaskExeManDao {

    public List<TaskExeMan> findExemansByTaskId(Long taskId) {
        // Binds taskId to the positional parameter. There is no type filter, so both assign and
        // delegation rows come back.
        return findByHql(TaskExeMan.class, "From TaskExeMan tem where tem.taskId = ?", taskId);
    }

}
