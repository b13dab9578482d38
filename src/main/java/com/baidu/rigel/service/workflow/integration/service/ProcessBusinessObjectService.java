/*
 * Declares the link between business objects and process instances: creating the link, reading the
 * linked object, and finding matched tasks.
 */
package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.bo.Task;

import java.util.List;

/**
 * 流程业务对象服务类
 */
public interface ProcessBusinessObjectService {

    /**
     * 获取boid
     *
     */
    <T> T getBusinessObjectByProcessInstanceId(final T obj, Long processInstanceId);

    /**
     * 创建ProcessBusinessObject
     *
     * @param boId
     * @param processInstanceId
     */
    ProcessBusinessObject create(Long boId, Long processInstanceId);

    /**
     * Looks up tasks of one process instance using a task define id and a user name.
     */
    List<Task> getMatchedTask(Long processInstanceId, String taskDefineId, String userName);

}
