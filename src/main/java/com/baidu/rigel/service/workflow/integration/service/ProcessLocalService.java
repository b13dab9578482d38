package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;

/**
 * 本地流程操作服务
 */
public interface ProcessLocalService {

    /**
     * 创建并保存流程实例
     *
     */
    ProcessInstance createProcessInstance(org.activiti.engine.runtime.ProcessInstance engineProcessInstance, String extra);

    /**
     * 更新并保存流程实例
     *
     */
    ProcessInstance updateProcessInstance(ProcessInstance processInstance);

    /**
     * 暂停流程实例以及流程内Task的状态
     *
     */
    void suspendProcessLocal(String engineProcessInstanceId, String remark);

    /**
     * 暂停流程实例以及流程内Task的状态
     *
     */
    void suspendProcessLocal(Long processInstanceId, String remark);

    /**
     * 恢复流程实例以及流程内Task的状态
     *
     */
    void resumeProcessLocal(String engineProcessInstanceId, String remark);

    /**
     * 恢复流程实例以及流程内Task的状态
     *
     */
    void resumeProcessLocal(Long processInstanceId, String remark);

    /**
     * 终止流程实例以及流程内Task的状态
     *
     */
    void terminalProcessLocal(String engineProcessInstanceId, String remark);

    /**
     * 修改ProcessInstance状态
     *
     */
    void updateProcessInstanceStatusLocal(String engineProcessInstanceId, ProcessStatus status);

    /**
     * 终止流程实例以及流程内Task的状态
     *
     */
    void terminalProcessLocal(Long processInstanceId, String remark);
}
