package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.Task;

/**
 * 
 * 总任务Dao
 * 
 * 
 */
public interface TaskDao extends GenericDao<Task, Long> {

}
