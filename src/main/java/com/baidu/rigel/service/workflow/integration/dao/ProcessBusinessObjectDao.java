package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;

import java.util.List;

/**
 * 
 * 流程实例和业务数据Dao
 * 
 * 
 */
public interface ProcessBusinessObjectDao extends GenericDao<ProcessBusinessObject, Long> {

    /**
     * 按流程实例主键查找对应的流程实例和业务数据<br>
     *
     * @param processInstanceId
     *            流程实例主键
     * 
     * @return 流程实例和业务数据<code>ProcessBusinessObject</code>
     */
    public List<ProcessBusinessObject> findByProcessId(Long processInstanceId);

    /**
     * 按业务数据ID查询相关的流程实例。<br>
     *
     * @param boId
     *            业务数据ID
     * 
     * @return 流程实例<code>ProcessBusinessObject</code>List
     */
    public List<ProcessBusinessObject> findByBoId(Long boId);
}
