package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.integration.bo.TaskActivateRecord;
import com.baidu.rigel.service.workflow.integration.dao.TaskActivateRecordDao;

/**
 * TODO:任务激活状态Dao实现类
 * 
 */
public class TaskActivateRecordDaoImpl extends GenericDaoImpl<TaskActivateRecord, Long> implements
        TaskActivateRecordDao {

}
