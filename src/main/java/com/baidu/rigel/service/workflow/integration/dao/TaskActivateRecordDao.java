package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.TaskActivateRecord;

/**
 * TODO:任务激活Dao
 * 
 */
public interface TaskActivateRecordDao extends GenericDao<TaskActivateRecord, Long> {

}
