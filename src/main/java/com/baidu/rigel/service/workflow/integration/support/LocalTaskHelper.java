/*
 * Resolves the local Task, the local ProcessInstance and the bound business object for an engine
 * task execution. Each result is cached in the context's otherInfos map, so within one context
 * only a missing or null entry leads to another service lookup. getBusinessObject needs
 * getLocalProcessInstance for the local process id. getLocalProcessInstance falls back to walking
 * up the engine's parent-process chain through RuntimeService when the engine process id has no
 * local record. The four services arrive through setters and must be set before any lookup runs.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.activiti.ActivitiTaskExecutionContext;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.service.ProcessBusinessObjectService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.RuntimeService;
import org.springframework.util.Assert;

/**
 * 针对Task操作的本地帮助类，辅助获取BO，其中在ExecutionContext容器中设置
 * 
 * 
 */
public class LocalTaskHelper {

    /**
     * Key under which the resolved local Task is cached in the context's otherInfos map; the
     * class-name prefix keeps it apart from other entries in that map.
     */
    protected static final String LOCAL_TASK_INSTANCE = LocalTaskHelper.class
            .getName() + ".LOCAL_TASK_INSTANCE";

    /**
     * Cache key for the resolved local ProcessInstance.
     */
    protected static final String LOCAL_PROCESS_INSTANCE = LocalTaskHelper.class
            .getName() + ".LOCAL_PROCESS_INSTANCE";

    /**
     * Cache key for the bound business object; one key is shared by every type T, so later calls
     * in the same context get whatever object was cached first.
     */
    protected static final String LOCAL_PROCESS_INSTANCE_BO = LocalTaskHelper.class
            .getName() + ".LOCAL_PROCESS_INSTANCE_BO";

    // 本地task操作服务类
    private TaskService taskService;

    // 本地流程操作服务类
    private ProcessService processService;

    // 流程相关的Bo对象动作
    private ProcessBusinessObjectService processBusinessObjectService;
    
    /**
     * Engine runtime service, used by getLocalProcessInstance to find the parent process of a
     * sub-process instance.
     */
    private RuntimeService runtimeService;

    /**
     * 获取当前正在执行的本地Task的实例
     * 
     * @return 本地Task的实例
     */
    @SuppressWarnings("unchecked")
    public final Task getLocalTaskInstance(
            ActivitiTaskExecutionContext taskExecutionContext) {
        // Spring Assert reports a failed check as IllegalArgumentException.
        Assert.notNull(taskExecutionContext, "taskExecutionContext: null");

        // A cache hit skips the TaskService call entirely.
        Task forReturn = (Task) taskExecutionContext.getOtherInfos().get(
                LOCAL_TASK_INSTANCE);

        // On a miss the task is looked up by the engine task instance id and stored, even if the
        // lookup returned null.
        if (forReturn == null) {
            forReturn = getTaskService().findTaskByEngineActivityId(
                    taskExecutionContext.getTaskInstanceId());
            taskExecutionContext.getOtherInfos().put(LOCAL_TASK_INSTANCE,
                    forReturn);
        }

        // A null result fails here; because the null was stored, the next call looks the task up
        // again.
        Assert.notNull(forReturn, "Can not found local task instance."
                + taskExecutionContext.getTaskInstanceId());

        return forReturn;
    }

    /**
     * 获取BO对象，其中在thread内先从context内获取，存在直接返回，否则从相应的关系表读取。
     * 如果关系表都不能获取则直接抛出错误。
     */
    @SuppressWarnings("unchecked")
    public <T> T getBusinessObject(T t,
            ActivitiTaskExecutionContext taskExecutionContext) {
        Assert.notNull(taskExecutionContext, "taskExecutionContext: null");
        // t is handed to the business-object service together with the process id, so it must not
        // be null.
        Assert.notNull(t, "t: null");

        T forReturn = (T) taskExecutionContext.getOtherInfos().get(
                LOCAL_PROCESS_INSTANCE_BO);

        if (forReturn == null) {

            // 获取关系表中的Id
            ProcessInstance pi = getLocalProcessInstance(taskExecutionContext);
            // The link is keyed by the local process instance id, not the engine id;
            // getLocalProcessInstance throws ProcessException if no local record can be found.
            forReturn = getProcessBusinessObjectService()
                    .getBusinessObjectByProcessInstanceId(t, pi.getId());
            taskExecutionContext.getOtherInfos().put(LOCAL_PROCESS_INSTANCE_BO,
                    forReturn);
        }

        Assert.notNull(forReturn,
                "Can not found binding business object of process instance. "
                        + taskExecutionContext.getTaskInstanceId());

        return forReturn;
    }

    /**
     * 获取当前正在操作的本地process实例，某些场景下可能从引擎中查不到实例，这时候应该沿着父节点逐层向上查找
     * 
     * @return 本地process的实例
     */
    @SuppressWarnings("unchecked")
    public final ProcessInstance getLocalProcessInstance(
            ActivitiTaskExecutionContext taskExecutionContext) {
        Assert.notNull(taskExecutionContext, "taskExecutionContext: null");

        ProcessInstance forReturn = (ProcessInstance) taskExecutionContext
                .getOtherInfos().get(LOCAL_PROCESS_INSTANCE);

        if (forReturn == null) {
            // First try: a local record for the engine process id itself.
            forReturn = getProcessService()
                    .getProcessInstanceByEngineProcessInstanceId(
                            taskExecutionContext.getProcessInstanceId());
            // Tracks the level the upward walk has reached, starting at the original engine id.
            String processInstanceId = taskExecutionContext.getProcessInstanceId();
            
            // 在找不到runtime的主流程实例时，沿着processInstance的父节点一层层向上找，直到找到或者找到最后
           int maxLoopControl = 10000;
            int i = 0;
            // Each pass asks the engine for the process that has the current id as a sub-process,
            // then looks for a local record of that parent. For sub-process B under top-level A,
            // with only A recorded locally, one pass suffices: the query on B returns A, and the
            // lookup of A succeeds.
            while (forReturn == null && i < maxLoopControl) {
                try {
                    org.activiti.engine.runtime.ProcessInstance pi = getRuntimeService()
                            .createProcessInstanceQuery()
                            .subProcessInstanceId(processInstanceId)
                            .singleResult();
                    // A null parent means the walk passed the top-level process without finding a
                    // local record.
                    if (pi == null) {
                        // 未找到上层
                        throw new ProcessException(
                                "find null when finding parents processInstances from engine. currProcessInstanceId:"
                                        + processInstanceId
                                        + " originalProcessInstanceId:"
                                        + taskExecutionContext.getProcessInstanceId());
                    }
                    forReturn = getProcessService()
                            .getProcessInstanceByEngineProcessInstanceId(pi.getId());
                    processInstanceId = pi.getId();
                    i++;
                } catch (ActivitiException e) {
                    throw new ProcessException(
                            "Can not found local process instance when try to handle sub-process. currProcessInstanceId:"
                                    + processInstanceId
                                    + " originalProcessInstanceId:"
                                    + taskExecutionContext.getProcessInstanceId(), e);
                }
            }
            // The result is cached only after a lookup, so a cache hit never repeats the walk.
            taskExecutionContext.getOtherInfos().put(LOCAL_PROCESS_INSTANCE,
                    forReturn);
        }

        // After a lookup, null reaches this point only when the walk used up its 10000 passes.
        if(forReturn == null){
            throw new ProcessException("Can not found local process instance by:"
                    + taskExecutionContext.getProcessInstanceId());
        }
        return forReturn;
    }

    public TaskService getTaskService() {
        return taskService;
    }

    public void setTaskService(TaskService taskService) {
        this.taskService = taskService;
    }

    public ProcessService getProcessService() {
        return processService;
    }

    public void setProcessService(ProcessService processService) {
        this.processService = processService;
    }

    public ProcessBusinessObjectService getProcessBusinessObjectService() {
        return processBusinessObjectService;
    }

    public void setProcessBusinessObjectService(
            ProcessBusinessObjectService processBusinessObjectService) {
        this.processBusinessObjectService = processBusinessObjectService;
    }

	/**
	 * @return the runtimeService
	 */
	public RuntimeService getRuntimeService() {
		return runtimeService;
	}

	/**
	 * @param runtimeService the runtimeService to set
	 */
	public void setRuntimeService(RuntimeService runtimeService) {
		this.runtimeService = runtimeService;
	}
    
    

}
