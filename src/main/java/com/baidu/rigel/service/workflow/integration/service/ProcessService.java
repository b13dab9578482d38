package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程操作服务类
 */
public interface ProcessService {

    /**
     * 启动流程
     * 
     * @param processDefineKey
     *            流程定义ID
     * @param boId
     *            业务ID
     * @param exeMans
     *            Map key 为taskDefineId
     */
    void startProcess(String processDefineKey, Object boId, Long processRunningId, Map<String, Object> exeMans)
            throws ProcessException;

    /**
     * 流程暂停
     * 
     * @param processInstanceId
     *            流程运行ID
     * @param operator
     *            操作人
     * @param remark
     *            备注
     */
    void suspendProcess(Long processInstanceId, String operator, String remark) throws ProcessException;

    /**
     * 流程恢复
     * 
     * @param processInstanceId
     *            流程运行ID
     * @param operator
     *            操作人
     * @param remark
     *            备注
     */
    void resumeProcess(Long processInstanceId, String operator, String remark) throws ProcessException;

    /**
     * 根据cbr运行id终止流程
     * 
     * @param procRunningId
     *            流程运行ID
     * @param operator
     *            操作人
     * @param remark
     *            备注
     */
    void terminalProcess(Long procRunningId, String operator, String remark) throws ProcessException;

    /**
     * 根据activiti.procRunningId终止流程
     * 
     * @param activityProcRunningId
     *            activiti流程运行ID
     * @param operator
     *            操作人
     * @param remark
     *            备注
     */
    void terminalProcess(String activityProcRunningId, String operator, String remark) throws ProcessException;

    /**
     * 完成任务
     * 
     * @param taskId
     *            任务ID
     * @param operator
     *            操作人
     * @param variables
     *            参数
     */
    void completeTask(Long taskId, String operator, Map<String, Object> variables) throws ProcessException;

    /**
     * 完成任务
     * 
     * @param taskId
     *            任务ID
     * @param operator
     *            操作人
     * @param variables
     *            参数
     * @param extraAbsentExeMen
     *            后续缺失的负责人
     */
    void completeTask(Long taskId, String operator, Map<String, Object> variables, Object... extraAbsentExeMen)
            throws ProcessException;

    /**
     * 批量完成任务
     * 
     * @param taskVariables
     *            参数
     */
    void batchCompleteTask(LinkedHashMap<Long, Map<String, Object>> taskVariables, String operator)
            throws ProcessException;

    /**
     * 根据流程实例ID获取cbr流程实例对象
     * 
     * @param processInstanceId
     *            流程实例ID
     */
    ProcessInstance getProcessInstanceByProcessInstanceId(Long processInstanceId);

    /**
     * 根据activiti流程实例id获取cbr流程实例
     * 
     * @param processInstanceId
     *            流程实例ID
     */
    ProcessInstance getProcessInstanceByEngineProcessInstanceId(String processInstanceId);

    /**
     * 获取boId关联的所有运行中的processInstance
     * 
     * @param boId
     *            业务ID
     */
    List<ProcessInstance> getRunningProcessesByBOId(Long boId);

    /**
     * 获得指定BO特定的流程
     * 
     * @param processDefineKey
     *            流程定义ID
     * @param boId
     *            业务ID
     */
    List<ProcessInstance> getProcess(String processDefineKey, Long boId, ProcessStatus status);

    /**
     * 获取指定BO的流程
     * 
     * @param processDefineKey
     *            流程定义ID
     * @param boObjectId
     *            bo ID
     */
    List<ProcessInstance> getProcess(String processDefineKey, Long boObjectId);
}
