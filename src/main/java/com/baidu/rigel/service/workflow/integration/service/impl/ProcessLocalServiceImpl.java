/*
 * Keeps the local ProcessInstance table in step with the engine and cascades state changes to each
 * instance's tasks. Suspend, resume and terminate each have two public forms, one by local id and
 * one by engine instance id. Both forms load the instance through
 * fetchProcessInstanceForOperationLocal and pass it to a protected method. That method checks the
 * current state, writes the new state via ProcessInstanceDao, then finds the instance's tasks in
 * running status through TaskSearchService and hands them to TaskLocalService.
 * createProcessInstance records a newly started engine instance as unfinish, and the update
 * methods write changes directly through the DAO.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.dao.ProcessInstanceDao;
import com.baidu.rigel.service.workflow.integration.exception.ProcessStatusErrorException;
import com.baidu.rigel.service.workflow.integration.service.ModelService;
import com.baidu.rigel.service.workflow.integration.service.ProcessLocalService;
import com.baidu.rigel.service.workflow.integration.service.TaskLocalService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderConditionFactory;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 
 * ProcessLocalServiceImpl
 * Process 本地化Service
 * 供外部Service调用使用
 * 完成本地逻辑
 * 流程状态更新
 * 
 * @see ProcessLocalService
 */

public class ProcessLocalServiceImpl implements ProcessLocalService {
    /** processInstanceDao. */
    private ProcessInstanceDao processInstanceDao;
    /** taskLocalService. */
    private TaskLocalService taskLocalService;
    /** taskSearchService. */
    private TaskSearchService taskSearchService;
    /** modelService. */
    private ModelService modelService;
    /**
     * Fine-level output records each local state change; warning-level output records each
     * rejected transition before its exception is thrown.
     */
    private static Logger log = Logger.getLogger(ProcessLocalServiceImpl.class.getName());

    /**
     * suspend a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#suspendProcessLocal(java.lang.Long,
     *      String)
     */
    public void suspendProcessLocal(Long processInstanceId, String exeMan) {
        // Argument checks and loading happen in the fetch helper, so a blank exeMan or an unknown
        // id throws before any state changes.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(processInstanceId, exeMan);
        suspendProcessLocal(processInstance, exeMan);
    }

    /**
     * suspend a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#suspendProcessLocal(String,
     *      String)
     */
    public void suspendProcessLocal(String engineProcessInstanceId, String exeMan) {
        // Same as the id form, but the instance is found by the engine's process instance id.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(engineProcessInstanceId, exeMan);
        suspendProcessLocal(processInstance, exeMan);
    }

    /**
     * @param processInstance the process instance to suspend
     * @param exeMan the operator
     */
    protected void suspendProcessLocal(ProcessInstance processInstance, String exeMan) {
        // A null instance throws IllegalArgumentException; the message includes the operator.
        if (processInstance == null) {
            throw new IllegalArgumentException("processInstance:" + processInstance + " exeMan:" + exeMan);
        }
        // State is stored as an enum ordinal, so checks compare ordinal() values, and reordering
        // the ProcessStatus constants would change what stored states mean. Only unfinish may be
        // suspended. Any other state throws ProcessStatusErrorException carrying the allowed
        // states, the actual status and the instance.
        if (ProcessStatus.unfinish.ordinal() != processInstance.getState()) {
            String msg = "can not suspend because of process status error. process:" + processInstance;
            log.warning(msg);
            throw new ProcessStatusErrorException(
                    new ProcessStatus[] { ProcessStatus.unfinish },
                    ProcessStatus.getStatus(processInstance.getState()),
                    processInstance,
                    msg);
        }
        // The process row is written before its tasks are looked up, so the process state changes
        // even when it has no running tasks.
        processInstance.setState(ProcessStatus.suspend.ordinal()); // update state to suspend
        log.fine("suspend process locally. processInstance:" + processInstance);
        this.processInstanceDao.updateEntity(processInstance);

        // find tasks
        WfFinderCondition finder = WfFinderConditionFactory.getFinderCondtion();
        // Limits the search to this instance's tasks whose status is in
        // TaskStatus.runningStatus().
        finder.addProcessInstanceIdInTask(processInstance.getId())
                .addTaskStatusAll(Arrays.asList(TaskStatus.runningStatus()));
        List<Task> tasks = this.taskSearchService.findTasks(finder);
        // Task suspension is skipped when nothing matched, and optByProcess is passed as the
        // operation type.
        if (!CollectionUtils.isEmpty(tasks)) {
            this.taskLocalService.suspendTasksLocal(tasks, exeMan, TaskLocalService.TaskOptType.optByProcess);
        }
    }

    /**
     * resume a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#resumeProcessLocal(java.lang.Long,
     *      String)
     */
    public void resumeProcessLocal(Long processInstanceId, String exeMan) {
        // Loads and checks by local id, then applies the shared resume logic.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(processInstanceId, exeMan);
        resumeProcessLocal(processInstance, exeMan);
    }

    /**
     * resume a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#resumeProcessLocal(String,
     *      String)
     */
    public void resumeProcessLocal(String engineProcessInstanceId, String exeMan) {
        // Loads and checks by engine instance id, then applies the shared resume logic.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(engineProcessInstanceId, exeMan);
        resumeProcessLocal(processInstance, exeMan);
    }

    /**
     * @param processInstance the process instance to resume
     * @param exeMan the operator
     */
    protected void resumeProcessLocal(ProcessInstance processInstance, String exeMan) {
        // A null instance throws IllegalArgumentException; the message includes the operator.
        if (processInstance == null) {
            throw new IllegalArgumentException("processInstance:" + processInstance + " exeMan:" + exeMan);
        }
        // Only a suspended instance may be resumed; any other state throws with suspend as the
        // only allowed state.
        if (ProcessStatus.suspend.ordinal() != processInstance.getState()) {
            String msg = "can not resume because of process status error. process:" + processInstance;
            log.warning(msg);
            throw new ProcessStatusErrorException(
                    new ProcessStatus[] { ProcessStatus.suspend },
                    ProcessStatus.getStatus(processInstance.getState()),
                    processInstance,
                    msg);
        }
        // Resume returns the state to unfinish, which is the state suspend requires, so suspend
        // and resume can alternate on the same instance.
        processInstance.setState(ProcessStatus.unfinish.ordinal()); // update state to unfinish
        log.fine("resume process locally. processInstance:" + processInstance);
        this.processInstanceDao.updateEntity(processInstance);

        // find tasks
        WfFinderCondition finder = WfFinderConditionFactory.getFinderCondtion();
        // Uses the same running-status filter as suspend, so which tasks get resumed depends on
        // what TaskStatus.runningStatus() lists.
        finder.addProcessInstanceIdInTask(processInstance.getId())
                .addTaskStatusAll(Arrays.asList(TaskStatus.runningStatus()));
        List<Task> tasks = this.taskSearchService.findTasks(finder);
        if (!CollectionUtils.isEmpty(tasks)) {
            // Resuming tasks is skipped when nothing matched, and optByProcess is passed as the
            // operation type.
            this.taskLocalService.resumeTasksLocal(tasks, exeMan, TaskLocalService.TaskOptType.optByProcess);
        }
    }

    /**
     * terminal a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#terminalProcessLocal(String, String)
     */
    public void terminalProcessLocal(String engineProcessInstanceId, String exeMan) {
        // Loads and checks by engine instance id, then applies the shared terminate logic.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(engineProcessInstanceId, exeMan);
        terminalProcessLocal(processInstance, exeMan);
    }

    /**
     * terminal a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     * 
     * @see ProcessLocalService#terminalProcessLocal(java.lang.Long, String)
     */
    public void terminalProcessLocal(Long processInstanceId, String exeMan) {
        // Loads and checks by local id, then applies the shared terminate logic.
        ProcessInstance processInstance = fetchProcessInstanceForOperationLocal(processInstanceId, exeMan);
        terminalProcessLocal(processInstance, exeMan);
    }

    /**
     * terminal a process instance locally.
     * 1.update state of process.
     * 2.cascade tasks.
     */

    protected void terminalProcessLocal(ProcessInstance processInstance, String exeMan) {
        // A null instance throws IllegalArgumentException; the message includes the operator.
        if (processInstance == null) {
            throw new IllegalArgumentException("processInstance:" + processInstance + " exeMan:" + exeMan);
        }
        // Terminate accepts both unfinish and suspend; for example, a suspended instance can be
        // terminated directly without being resumed first. An instance already terminal, or in any
        // other state, throws.
        if (ProcessStatus.unfinish.ordinal() != processInstance.getState()
                && ProcessStatus.suspend.ordinal() != processInstance.getState()) {
            String msg = "can not terminal because of process status error. process:" + processInstance;
            log.warning(msg);
            throw new ProcessStatusErrorException(
                    new ProcessStatus[] { ProcessStatus.unfinish, ProcessStatus.suspend },
                    ProcessStatus.getStatus(processInstance.getState()),
                    processInstance,
                    msg);
        }
        // The terminal state is written first, then the running tasks are cascaded.
        processInstance.setState(ProcessStatus.terminal.ordinal()); // update state to terminal
        log.fine("terminal process locally. processInstance:" + processInstance);
        this.processInstanceDao.updateEntity(processInstance);

        // find running tasks
        WfFinderCondition finder = WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTask(processInstance.getId())
                .addTaskStatusAll(Arrays.asList(TaskStatus.runningStatus()));
        List<Task> tasks = this.taskSearchService.findTasks(finder);
        if (!CollectionUtils.isEmpty(tasks)) {
            // terminalTasksLocal takes only the tasks and operator, with no operation type, unlike
            // the suspend and resume calls.
            this.taskLocalService.terminalTasksLocal(tasks, exeMan);
        }
    }

    /**
     * Create process instance locally: this is to match local definition and engine's definition.
     * The flow looks like 1. engine start a process instance 2. create
     * {@link ProcessInstance} in local db
     * 
     * @param engineProcessInstance
     *            ProcessInstanceEntity(ExecutionEntity).getProcessInstanceId()
     * @return local info of process instance
     * @see ProcessLocalService#createProcessInstance(org.activiti.engine.runtime.ProcessInstance, String)
     */
    public ProcessInstance createProcessInstance(
            org.activiti.engine.runtime.ProcessInstance engineProcessInstance,
            String creator) {
        // The instance and both of its engine ids must be non-null; Assert throws
        // IllegalArgumentException otherwise.
        Assert.notNull(engineProcessInstance, "engineProcessInstance:" + engineProcessInstance);
        Assert.notNull(engineProcessInstance.getProcessInstanceId(),
                "engineProcessInstance.processInstanceId:"
                        + engineProcessInstance.getProcessInstanceId());
        Assert.notNull(engineProcessInstance.getProcessDefinitionId(),
                "engineProcessInstance.processDefinitionId:"
                        + engineProcessInstance.getProcessDefinitionId());
        // The casts expect Activiti's ExecutionEntity whose process definition is a
        // ProcessDefinitionEntity; any other implementation throws ClassCastException. The
        // definition key is stored, the same value ModelServiceImpl stores as processDefineId.
        String processDefineId = ((ProcessDefinitionEntity) ((ExecutionEntity) engineProcessInstance)
                .getProcessDefinition()).getKey();
        // note new process
        ProcessInstance processInstance = new ProcessInstance();
        processInstance.setCreateTime(new Date());
        processInstance.setCreator(creator);
        processInstance.setEngineProcessInstanceId(engineProcessInstance.getProcessInstanceId());
        processInstance.setProcessDefineId(processDefineId);
        // New instances start as unfinish, the state from which both suspend and terminate are
        // allowed.
        processInstance.setState(ProcessStatus.unfinish.ordinal());
        log.fine("create process instance locally. processInstance:" + processInstance);
        // The new row is saved and then returned, holding the creation time, creator, engine id,
        // definition key and state set above.
        this.processInstanceDao.saveEntity(processInstance);
        return processInstance;
    }

    /**
     * update {@link ProcessInstance}
     * 
     * @see ProcessLocalService#updateProcessInstance(ProcessInstance)
     */
    public ProcessInstance updateProcessInstance(ProcessInstance updateTargetProcessInstance) {
        // Only null is rejected; the object is written as given and returned unchanged.
        Assert.notNull(updateTargetProcessInstance, "updateTargetProcessInstance:"
                + updateTargetProcessInstance);
        log.fine("update process instance locally. processInstance:"
                + updateTargetProcessInstance);
        this.processInstanceDao.updateEntity(updateTargetProcessInstance);
        return updateTargetProcessInstance;
    }

    /**
     * update {@link ProcessInstance}'s status
     * 
     * @see ProcessLocalService#updateProcessInstanceStatusLocal(String,
     *      ProcessStatus)
     */
    public void updateProcessInstanceStatusLocal(String engineProcessInstanceId,
            ProcessStatus processStatus) {
        Assert.hasText(engineProcessInstanceId, "engineProcessInstanceId:"
                + engineProcessInstanceId);
        Assert.notNull(processStatus, "processStatus:" + processStatus);
        // Unlike suspend, resume and terminate, there is no transition check here, so any status
        // may be written. The status is stored as its ordinal.
        ProcessInstance processInstance = this.processInstanceDao
                .findByEngineProcessInstanceId(engineProcessInstanceId);
        processInstance.setState(processStatus.ordinal());
        updateProcessInstance(processInstance);

    }

    /**
     * fetchProcessInstanceForOperationLocal(获取process)
     * 
     * @param processInstanceId
     * @param exeMan
     * @return the local process instance
     */
    protected ProcessInstance fetchProcessInstanceForOperationLocal(Long processInstanceId, String exeMan) {
        // check parameters
        if (null == processInstanceId || StringUtils.isBlank(exeMan)) {
            // A null id or a blank operator (null, empty or whitespace) throws. exeMan is only
            // checked here and is not used in the lookup.
            throw new IllegalArgumentException("processInstance:" + processInstanceId + " exeMan:"
                    + exeMan);
        }
        // find process
        ProcessInstance processInstance = this.processInstanceDao.findById(processInstanceId);
        // An unknown id throws IllegalArgumentException rather than returning null, so the
        // protected operations never receive null by this path.
        if (processInstance == null) {
            throw new IllegalArgumentException(
                    "can not find processInstance locally by processInstanceId:" + processInstanceId);
        }
        return processInstance;
    }

    /**
     * fetchProcessInstanceForOperationLocal(获取process)
     * 
     * @param engineProcessInstanceId
     * @param exeMan
     * @return the local process instance
     */
    protected ProcessInstance fetchProcessInstanceForOperationLocal(String engineProcessInstanceId, String exeMan) {
        // check parameters
        if (StringUtils.isBlank(engineProcessInstanceId) || StringUtils.isBlank(exeMan)) {
            // A blank engine id or a blank operator throws before the DAO is called.
            throw new IllegalArgumentException("engineProcessInstanceId:" + engineProcessInstanceId + " exeMan:"
                    + exeMan);
        }

        // find process
        ProcessInstance processInstance = this.processInstanceDao
                .findByEngineProcessInstanceId(engineProcessInstanceId);
        // An engine id with no local row throws IllegalArgumentException, so a failed lookup never
        // reaches the state checks.
        if (processInstance == null) {
            throw new IllegalArgumentException(
                    "can not find processInstance locally by engineProcessInstanceId:" + engineProcessInstanceId);
        }
        return processInstance;
    }

    public ProcessInstanceDao getProcessInstanceDao() {
        return processInstanceDao;
    }

    public void setProcessInstanceDao(ProcessInstanceDao processInstanceDao) {
        this.processInstanceDao = processInstanceDao;
    }

    public TaskLocalService getTaskLocalService() {
        return taskLocalService;
    }

    public void setTaskLocalService(TaskLocalService taskLocalService) {
        this.taskLocalService = taskLocalService;
    }

    public TaskSearchService getTaskSearchService() {
        return taskSearchService;
    }

    public void setTaskSearchService(TaskSearchService taskSearchService) {
        this.taskSearchService = taskSearchService;
    }

    public ModelService getModelService() {
        return modelService;
    }

    public void setModelService(ModelService modelService) {
        this.modelService = modelService;
    }
}
