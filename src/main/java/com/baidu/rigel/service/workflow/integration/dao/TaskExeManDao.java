package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;

import java.util.List;

/**
 * 
 * 任务执行人Dao
 * 
 * 
 */
public interface TaskExeManDao extends GenericDao<TaskExeMan, Long> {
    /**
     * 执行任务人查询
     * 
     * @param exemanExample
     *            查询条件
     * @return 参与人集合
     */
    public List<TaskExeMan> findByExample(TaskExeMan exemanExample, String[] exeManTypeCheckList);

    /**
     * 执行任务人查询(无任务人类型条件)
     * 
     * @param taskId
     *            任务主键
     * @return 参与人集合
     */
    public List<TaskExeMan> findExemansByTaskId(Long taskId);
}
