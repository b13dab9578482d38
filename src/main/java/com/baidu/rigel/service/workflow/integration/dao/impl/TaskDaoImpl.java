package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;

/**
 * 
 * 总任务DaoImpl
 * 
 * 
 */
public class TaskDaoImpl extends GenericDaoImpl<Task, Long> implements TaskDao {

}
