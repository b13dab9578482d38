package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;

/**
 * 
 * 流程实例Dao
 * 
 * 
 */
public interface ProcessInstanceDao extends GenericDao<ProcessInstance, Long> {
    /**
     * 根据引擎自动生产的主键，查询映射工作系统的相关流程实例信息。<br>
     *
     * @param engineProcessInstanceId
     *            引擎自动生产的主键
     * 
     * @return 流程实例信息  <code>ProcessInstance</code>
     */
    public ProcessInstance findByEngineProcessInstanceId(String engineProcessInstanceId);
}
