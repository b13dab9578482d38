package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.busiview.dto.TaskUniqueDefinition;
import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;

import java.util.List;
import java.util.Map;

/**
 * 任务服务类
 */
public interface TaskService {

    /**
     * The string is the map key itself, so it must match exactly what the UI sends.
     */
    String VIEW_KEY_TASK_NAME = "taskName";// cbr UI传递过来参数的key
    /**
     * Same rule as above: changing the value breaks callers that send this key.
     */
    String VIEW_KEY_OPERATOR = "operator";// cbr UI传递过来参数的key

    /**
     * 暂停任务
     *
     */
    List<Task> suspendTasks(List<Task> tasks, String remark);

    /**
     * 恢复任务
     *
     */
    List<Task> resumeTasks(List<Task> tasks, String remark);

    /**
     * 终止任务
     *
     */
    List<Task> terminalTasks(List<Task> tasks, String remark);

    /**
     * 委派任务 (老接口)
     *
     */
    List<String> delegateTaskExemans(Long taskId, List<String> exeMans, String remark, String operator);

    /**
     * 批量委派任务 (老接口)
     *
     */
    List<String> batchDelegateTaskExemans(List<Long> taskIds, List<String> exeMans, String remark, String operator);

    /**
     * 激活通过taskIds获得的普通的Task.
     *
     * @param taskIds  用于激活的任务列表
     * @param preProcessTasks  需要引擎前置操作的任务列表
     * @param postProcessTasks  激活之后需要emit事件的任务列表
     * @param activateReason  激活原因
     */
    void activateLayUpTaskById(List<Long> taskIds, List<Task> preProcessTasks, List<Task> postProcessTasks,
            String operator, String activateReason);

    /**
     * 激活传进来的普通Task.
     *
     * @param taskPOs  用于激活的任务列表
     * @param preProcessTasks  需要引擎前置操作的任务列表
     * @param postProcessTasks  激活之后需要emit事件的任务列表
     * @param activateReason  激活原因
     *
     */
    void activateLayUpTaskByPO(List<Task> taskPOs, List<Task> preProcessTasks, List<Task> postProcessTasks,
            String operator, String activateReason);

    /**
     * Id-based counterpart of adjustTaskExeManByPO below, in the same way that
     * activateLayUpTaskById pairs with activateLayUpTaskByPO. The parameter lists match.
     */
    void adjustTaskExeManById(List<Long> taskIds, List<Task> preProcessTasks, List<Task> postProcessTasks,
        String operator, String activateReason);

    /**
     * Takes the task objects directly instead of ids. The preProcessTasks and postProcessTasks
     * lists play the same roles as in the activate methods above.
     */
    void adjustTaskExeManByPO(List<Task> taskPOs, List<Task> preProcessTasks, List<Task> postProcessTasks,
                              String operator, String activateReason);
    /**
     * @param tasks
     * @param remark
     */
    void saveActivateRecord(List<Task> tasks, String remark);

    /**
     * 计算用户未完成任务数量
     *
     * @param userName
     *            用户名
     * @return 未完成任务数量
     */
    Long countUnfinishTaskOfUser(String userName);

    /**
     * 用户未完成任务按boId和taskDefineId分组统计
     *
     * @param boId
     *            业务ID
     * @param exeMan
     *            任务负责人
     */
    Map<String, Long> countUnfinishTaskOfUserGroupbyTaskDefineId(Long boId, String exeMan);

    /**
     * 用户未完成任务按taskUniqueDefine分组统计
     *
     * @param exeMan
     *            任务负责人
     */
    Map<TaskUniqueDefinition, Long> countUnfinishTaskOfUserGroupbyTaskUniqueDefine(String exeMan);

    /**
     * 获取特定流程中指定状态的任务
     *
     * @param exeMan
     *            任务负责人
     * @param processInstanceIds
     *            流程运行IDs
     * @param taskStatus
     *            任务状态
     */
    List<Task> findTasksOfUser(String exeMan, Long[] processInstanceIds, TaskStatus taskStatus);

    /**
     * 获取特定流程中指定状态的任务.
     *
     * 鉴于存在需要判断一组流程是否包含了UNFINISH_TASK的情况<br>
     * 由于DAO层的限制不可能真正通过HQL来进行一步判断，因此给出了该方法<br>
     * 在使用该方法时需要考虑，如果processInstances过大，需要在子方法中做总数据量的控制
     *
     * @param exeMan
     * @param processInstances
     *            不应该做数量上的限制
     * @param taskStatus
     */
    List<Task> findTasksOfUser(String exeMan, List<ProcessInstance> processInstances, TaskStatus taskStatus);

    /**
     * 获取用户指定流程下的指定任务.
     *
     * @param exeMan
     * @param processInstanceIds
     * @param processStatus
     * @param taskStatus
     */
    List<Task> findTasksOfUser(String exeMan, Long[] processInstanceIds, ProcessStatus processStatus,
            TaskStatus taskStatus);

    /**
     * 获取特定流程下指定状态的任务
     *
     * @param processInstanceId
     *            流程运行ID
     * @param taskStatus
     *            任务状态
     */
    List<Task> findTasksOfProcess(Long processInstanceId, TaskStatus taskStatus);

    /**
     * 查看当前流程下被挂起的工作
     *
     * @param processInstanceId
     */
    List<Task> findLayUpTasksOfProcess(Long processInstanceId);

    /**
     * 获取特定流程下指定状态的任务
     *
     * @param engineProcessInstanceId
     *            activiti流程运行ID
     * @param taskStatus
     *            任务状态
     */
    List<Task> findTasksOfProcessInProcess(String engineProcessInstanceId, TaskStatus taskStatus);

    /**
     * 获取特定流程下指定状态的任务
     *
     * @param engineTaskId
     *            activiti任务ID
     * @param taskStatus
     *            任务状态
     */
    List<Task> findTasksOfProcessInTask(String engineTaskId, TaskStatus taskStatus);

    /**
     * 获得具有特定状态的taskDefineId
     *
     * @param processInstanceId
     * @param taskDefineId
     *
     * @param taskStatus
     *            status of {@link TaskStatus}
     */
    List<Task> findSpecialStatusTask(Long processInstanceId, String[] taskDefineId, TaskStatus taskStatus);

    /**
     * 获取已启动的task，包括：unfinished suspend
     *
     * @param processInstanceId
     * @param taskDefineIds
     *            由于TaskDefineId可能有变化，支持通过Array获得
     */
    List<Task> findRunningTask(Long processInstanceId, String[] taskDefineIds);

    /**
     * Unlike the overload above, this one selects by process define key across several boIds and a
     * single taskDefineId.
     */
    List<Task> findRunningTask(String processDefineKey, List<Long> boId, String taskDefineId);

    /**
     * 根据engineActivityId获得任务
     *
     * @param engineActivityId
     */
    Task findTaskByEngineActivityId(final String engineActivityId);

    /**
     * 获取任务
     *
     * @param taskId
     *            任务ID
     */
    Task findTaskByTaskId(Long taskId);

    /**
     * 获取任务的负责人
     *
     * @param taskId
     *            任务ID
     * @return taskId关联的负责人
     */
    List<TaskExeMan> findTaskExemanByTaskId(Long taskId);

    /**
     * @param taskId
     * @param userId
     */
    boolean containMatchTaskExeman(Long taskId, String userId);

    /**
     * 根据业务id查询该业务下的任务信息.
     *
     * @param boId
     */
    List<Map<String, Object>> findTaskInfoByBoId(Long boId);

    /**
     * These three lookups all take a list of ids and return a list. They differ only by the kind
     * of task named in the method.
     */
    List<Task> findLayUpTaskByIds(List<Long> taskIds);

    List<Task> findNormalTaskByIds(List<Long> taskIds);

    List<Task> findTaskByIds(List<Long> taskIds);

    /**
     * get model
     *
     * @param taskId
     */
    Model getModelOfTask(Long taskId);

    /**
     * 根据任务定义id获取task名称.
     *
     * @param taskDefineId  任务定义的id
     * @param processDefineKey  任务所在流程的定义key
     */
    String getTaskNameByTaskDefineId(String taskDefineId, String processDefineKey);

    /**
     * Differs from the overload above only in the type of its first parameter. A literal null
     * first argument is therefore ambiguous and needs a cast to compile.
     */
    String getTaskNameByTaskDefineId(Long boId, String processDefineKey);

}
