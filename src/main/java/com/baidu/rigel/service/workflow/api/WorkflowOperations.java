package com.baidu.rigel.service.workflow.api;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 工作流引擎操作接口. Ids are the engine's ids; the interceptors keep the local data in step.
 */
public interface WorkflowOperations {

    /**
     * Key of the task form data in the variables of a task completion; it is not handed to the
     * engine, but to the task lifecycle interceptors, in the context's other infos under this key.
     */
    String ENGINE_DRIVEN_TASK_FORM_DATA_KEY = WorkflowOperations.class.getName() + ".ENGINE_DRIVEN_TASK_FORM_DATA_KEY";

    /**
     * 流程操作类型.
     */
    enum PROCESS_OPERATION_TYPE {
        SUSPEND, RESUME, TERMINAL
    }

    /**
     * 创建流程实例.
     *
     * @param processDefineKey 流程定义key
     * @param processStarterInfo 启动人信息
     * @param businessObjectId 业务对象ID
     * @param params 流程变量
     */
    void createProcessInstance(String processDefineKey, Object processStarterInfo, Long businessObjectId,
            Map<String, Object> params) throws ProcessException;

    void suspendProcessInstance(String engineProcessInstanceId, String operator, String reason) throws ProcessException;

    void resumeProcessInstance(String engineProcessInstanceId, String operator, String reason) throws ProcessException;

    void terminalProcessInstance(String engineProcessInstanceId, String operator, String reason) throws ProcessException;

    /**
     * 完成任务.
     *
     * @param engineTaskId 引擎任务ID
     * @param operator 操作人
     * @param variables 流程变量
     */
    void completeTaskInstance(String engineTaskId, String operator, Map<String, Object> variables)
            throws ProcessException;

    /**
     * 按顺序批量完成任务.
     *
     * @param taskVariables 引擎任务ID到流程变量
     * @param operator 操作人
     */
    void batchCompleteTaskIntances(LinkedHashMap<String, Map<String, Object>> taskVariables, String operator)
            throws ProcessException;

    /**
     * @return the name of the task definition in the latest version of the process, or null
     */
    String getTaskNameByDefineId(String processDefineKey, String taskDefineId);

    /**
     * @return the task's role tag, its extension attribute task_role_tag
     */
    String obtainTaskRole(String engineTaskId) throws ProcessException;

    /**
     * @return the extension attributes of the task's user task definition, by name
     */
    Map<String, String> getTaskInstanceExtendAttrs(String engineTaskId);
}
