/*
 * Carries out process and task lifecycle operations by turning integration-side ids into
 * engine-side ids and handing them to a WorkflowOperations accessor, and runs HQL queries for
 * ProcessInstance rows linked to business objects. Lifecycle methods share one path: check
 * arguments with Spring Assert, which throws IllegalArgumentException; resolve the row through
 * processInstanceDao or the task service; call the accessor; rewrap any ProcessException with the
 * ids involved. Query methods build HQL with HqlCreator, joining ProcessInstance to
 * ProcessBusinessObject, and run it through processInstanceDao.findByHql. The DAO, task service
 * and accessor are injected through setters and must be set before the methods that read them are
 * called.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.dao.ProcessInstanceDao;
import com.baidu.rigel.service.workflow.integration.service.ModelService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 工作流核心服务<br>
 * {@link com.baidu.rigel.service.workflow.integration.service.ProcessService}<br>
 */
public class ProcessServiceImpl implements ProcessService {

    /**
     * java.util.logging logger; each engine call is logged at FINE, and an empty batch is logged
     * at WARNING.
     */
    private static Logger log = Logger.getLogger(ProcessServiceImpl.class.getName());

    /**
     * Maps integration process instance ids to rows holding the engine id, and runs the HQL built
     * by the query methods.
     */
    private ProcessInstanceDao processInstanceDao;

    private ModelService modelService;

    /**
     * Read through getTaskService() by both completeTask overloads and batchCompleteTask to turn
     * task ids into engine activity ids.
     */
    private TaskService taskService;

    private TaskSearchService taskSearchService;


    /**
     * Engine-facing operations; every lifecycle method ends in one call on this, passing
     * engine-side ids only.
     */
    private WorkflowOperations workflowAccessor;


    /**
     * 启动流程实例<br>
     */
    @Override
    public void startProcess(String processDefineId,
                             Object processStarterInfo,
                             Long businessObjectId,
                             Map<String, Object> workflowParams) throws ProcessException {
        // A failed check throws IllegalArgumentException before the engine is touched, so the
        // message reads e.g. "processDefineId:null".
        Assert.notNull(processDefineId, "processDefineId:" + processDefineId);
        Assert.notNull(businessObjectId, "businessObject:" + businessObjectId);

        // A null map becomes an empty one so the engine always gets a map; a caller's map is
        // passed on as it is.
        if (workflowParams == null) {
            workflowParams = new HashMap<String, Object>();
        }

        try {
            log.fine("start engine process by processDefineId:"
                     + processDefineId + " boId:" + businessObjectId
                     + " processStartInfoDto:" + processStarterInfo);
            // This method only forwards to the engine and writes nothing through
            // processInstanceDao itself.
            workflowAccessor.createProcessInstance(processDefineId,
                                                   processStarterInfo, businessObjectId, workflowParams);
        } catch (ProcessException e) {
            // The engine failure is kept as the cause; the new message adds the definition id and
            // business object id.
            throw new ProcessException(
                                       "fail to start process. processDefineId:" + processDefineId
                                               + " boId:" + businessObjectId, e);
        }
    }

    /**
     * 恢复流程<br>
     */
    @Override
    public void resumeProcess(Long processInstanceId, String exeMan,
                              String reason) throws ProcessException {
        // hasText rejects null, empty and whitespace-only executors, while reason may be null.
        Assert.notNull(processInstanceId, "processInstanceId:"
                                          + processInstanceId);
        Assert.hasText(exeMan, "exeMan:" + exeMan);

        // The engine works with its own instance id, so the integration row is loaded first; an
        // unknown id fails with IllegalArgumentException, not ProcessException.
        ProcessInstance processInstance = processInstanceDao
                .findById(processInstanceId);
        Assert.notNull(processInstance,
                       "can not find process instance by processInstanceId:"
                               + processInstanceId);

        try {
            log.fine("resume process. processInstanceId:" + processInstanceId
                     + " exeMan:" + exeMan);
            // Only the engine instance id from the loaded row is passed on, never the integration
            // id.
            workflowAccessor.resumeProcessInstance(
                                                   processInstance.getEngineProcessInstanceId(), exeMan, reason);
        } catch (ProcessException e) {
            throw new ProcessException(
                                       "fail to resume processs. processInstanceId:"
                                               + processInstanceId, e);
        }
    }

    /**
     * 暂停流程<br>
     */
    @Override
    public void suspendProcess(Long processInstanceId, String exeMan,
                               String reason) throws ProcessException {
        Assert.notNull(processInstanceId, "processInstanceId:"
                                          + processInstanceId);
        Assert.hasText(exeMan, "exeMan:" + exeMan);

        // Same lookup as resume: a missing row stops the call before the engine is reached.
        ProcessInstance processInstance = processInstanceDao
                .findById(processInstanceId);
        Assert.notNull(processInstance,
                       "can not find process instance by processInstanceId:"
                               + processInstanceId);

        try {
            log.fine("suspend process. processInstanceId:" + processInstanceId
                     + " exeMan:" + exeMan);
            workflowAccessor.suspendProcessInstance(
                                                    processInstance.getEngineProcessInstanceId(), exeMan, reason);
        } catch (ProcessException e) {
            throw new ProcessException(
                                       "fail to resume processs. processInstanceId:"
                                               + processInstanceId, e);
        }
    }

    /**
     * 终止流程<br>
     */
    @Override
    public void terminalProcess(Long processInstanceId, String exeMan,
                                String reason) throws ProcessException {
        Assert.notNull(processInstanceId, "processInstanceId:"
                                          + processInstanceId);
        Assert.hasText(exeMan, "exeMan:" + exeMan);

        ProcessInstance processInstance = processInstanceDao
                .findById(processInstanceId);
        Assert.notNull(processInstance,
                       "can not find process instance by processInstanceId:"
                               + processInstanceId);

        try {
            log.fine("terminal process. processInstanceId:"
                     + processInstanceId + " exeMan:" + exeMan);
            // Terminates by the engine id taken from the row loaded above.
            workflowAccessor.terminalProcessInstance(
                                                     processInstance.getEngineProcessInstanceId(), exeMan, reason);
        } catch (ProcessException e) {
            throw new ProcessException(
                                       "fail to resume processs. processInstanceId:"
                                               + processInstanceId, e);
        }
    }

    /**
     * Overload for callers that already hold the engine id: no DAO lookup, and exeMan is only
     * checked for null, so an empty string passes here but not in the Long overload.
     */
    @Override
    public void terminalProcess(String engineProcessInstanceId, String exeMan,
                                String reason) throws ProcessException {
        Assert.notNull(engineProcessInstanceId, "engineProcessInstanceId:"
                                                + engineProcessInstanceId);
        Assert.notNull(exeMan, "exeMan:" + exeMan);

        try {
            log.fine("terminal process. engineProcessInstanceId:"
                     + engineProcessInstanceId + " exeMan:" + exeMan);
            workflowAccessor.terminalProcessInstance(engineProcessInstanceId,
                                                     exeMan, reason);
        } catch (ProcessException e) {
            throw new ProcessException(
                                       "fail to resume processs. engineProcessInstanceId:"
                                               + engineProcessInstanceId, e);
        }
    }

    /**
     * 完成任务<br>
     */
    @Override
    public void completeTask(Long taskId, String exeMan,
                             Map<String, Object> workflowParams) throws ProcessException {
        // Delegates with an empty array rather than null, so the form-data key below is still put
        // into the map, holding an empty array.
        completeTask(taskId, exeMan, workflowParams, new Object[0]);
    }

    /**
     * 完成任务<br>
     */
    @Override
    public void completeTask(Long taskId, String exeMan,
                             Map<String, Object> workflowParams, Object... dto) throws ProcessException {
        Assert.notNull(taskId, "taskId:" + taskId);
        Assert.hasText(exeMan, "exeMan:" + exeMan);
        if (workflowParams == null) {
            workflowParams = new HashMap<String, Object>();
        }
        // The whole varargs array goes under ENGINE_DRIVEN_TASK_FORM_DATA_KEY, replacing any value
        // the caller put there; a non-null caller map is changed in place, and only an explicit
        // null array skips this step.
        if (dto != null) {
            workflowParams.put(
                               WorkflowOperations.ENGINE_DRIVEN_TASK_FORM_DATA_KEY, dto);
        }

        // The engine completes by activity id, so the task row is loaded first; an unknown task id
        // fails with IllegalArgumentException.
        Task task = getTaskService().findTaskByTaskId(taskId);
        Assert.notNull(task, "can not find task by taskId:" + taskId);

        try {
            log.fine("complete task. taskId:" + taskId + " exeMan:" + exeMan);
            workflowAccessor.completeTaskInstance(task.getEngineActivityId(),
                                                  exeMan, workflowParams);
        } catch (ProcessException e) {
            throw new ProcessException("fail to complete task. taskId:"
                                       + taskId, e);
        }
    }

    /**
     * 批量完成task<br>
     */
    @Override
    public void batchCompleteTask(
                                  LinkedHashMap<Long, Map<String, Object>> batchDto, String exeMan)
            throws ProcessException {
        Assert.notNull(batchDto, "batchDto:" + batchDto);
        Assert.hasText(exeMan, "exeMan:" + exeMan);

        // An empty batch returns without calling the engine.
        if (batchDto.isEmpty()) {
            log.warning("batchDto is empty. so do nothing but return");
            return;
        }

        // 构造重新组装
        LinkedHashMap<String, Map<String, Object>> batchgEngineDto = new LinkedHashMap<String, Map<String, Object>>();
        // Every task is resolved before the engine is called, so one unknown id aborts the whole
        // batch with nothing completed. The LinkedHashMap keeps the caller's order; if two tasks
        // share an engine activity id, the later value wins: {1→a, 2→b} with both tasks on
        // activity "x" becomes {x→b}.
        for (Map.Entry<Long, Map<String, Object>> entry : batchDto.entrySet()) {
            Task task = getTaskService().findTaskByTaskId(entry.getKey());
            Assert.notNull(task, "task:" + task);
            batchgEngineDto.put(task.getEngineActivityId(), entry.getValue());
        }

        try {
            log.fine("batch complete tasks. exeMan:" + exeMan);
            // One engine call completes the whole rebuilt batch.
            workflowAccessor.batchCompleteTaskIntances(batchgEngineDto,
                                                       exeMan);
        } catch (ProcessException e) {
            throw new ProcessException("fail to batch complete task. exeMan:"
                                       + exeMan, e);
        }
    }

    @Override
    public ProcessInstance getProcessInstanceByProcessInstanceId(Long id) {
        // A null id yields null instead of an exception, unlike the lifecycle methods.
        if (id == null) {
            return null;
        }

        return processInstanceDao.findById(id);
    }

    @Override
    public ProcessInstance getProcessInstanceByEngineProcessInstanceId(
                                                                       String engineProcessInstanceId) {
        // Null, empty or whitespace-only ids yield null without querying.
        if (StringUtils.isBlank(engineProcessInstanceId)) {
            return null;
        }

        return processInstanceDao.findByEngineProcessInstanceId(engineProcessInstanceId);
    }

    @Override
    public List<ProcessInstance> getRunningProcessesByBOId(Long boId) {
        // A null id yields null, not an empty list.
        if (boId == null) {
            return null;
        }
        // Builds: select ProcessInstance from ProcessInstance, ProcessBusinessObject where
        // ProcessBusinessObject.processInstanceId = ProcessInstance.id and boId matches and state
        // matches.
        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addSelectBo(ProcessInstance.class);
        creator.addFrom(ProcessInstance.class, null).addFrom(
                                                             ProcessBusinessObject.class, null);
        creator.addAndWhere(ConditionFactory.join(
                                                  ProcessBusinessObject.class, "processInstanceId",
                                                  ProcessInstance.class, "id"));
        creator.addAndWhere(ConditionFactory.eq(
                                                ProcessBusinessObject.class, "boId", boId));
        // State is matched by enum ordinal, so reordering the ProcessStatus constants changes
        // which rows count as running.
        creator.addAndWhere(ConditionFactory.eq(ProcessInstance.class,
                                                "state", ProcessStatus.unfinish.ordinal()));
        return processInstanceDao.findByHql(ProcessInstance.class,
                                            creator.getHql(), creator.getParams());

    }

    @Override
    public List<ProcessInstance> getProcess(String processDefineId,
                                            Long businessObjectId, ProcessStatus processState) {
        // Missing arguments throw IllegalArgumentException here rather than returning null as the
        // single-id lookups do.
        if (processDefineId == null || businessObjectId == null
            || processState == null) {
            throw new IllegalArgumentException(
                                               "processDefineId:" + processDefineId + " boId:"
                                                       + businessObjectId + " state:" + processState);
        }
        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addSelectBo(ProcessInstance.class);
        creator.addFrom(ProcessBusinessObject.class, null);
        creator.addFrom(ProcessInstance.class, null);
        // Same join as the running-process query, plus a definition id filter and a state filter
        // by ordinal.
        creator.addAndWhere(ConditionFactory.join(ProcessInstance.class, "id",
                                                  ProcessBusinessObject.class, "processInstanceId"));
        creator.addAndWhere(ConditionFactory.eq(ProcessInstance.class,
                                                "processDefineId", processDefineId));
        creator.addAndWhere(ConditionFactory.eq(
                                                ProcessBusinessObject.class, "boId", businessObjectId));
        creator.addAndWhere(ConditionFactory.eq(ProcessInstance.class,
                                                "state", processState.ordinal()));
        // Ascending id gives a stable order across calls.
        creator.addOrderBy(ConditionFactory.orderAsc(ProcessInstance.class,
                                                     "id"));
        return processInstanceDao.findByHql(ProcessInstance.class,
                                            creator.getHql(), creator.getParams());
    }

    /**
     * Same query as above without the state filter; the AND conditions are the same set, only
     * added in a different order.
     */
    @Override
    public List<ProcessInstance> getProcess(String processDefineId,
                                            Long businessObjectId) {
        if (processDefineId == null || businessObjectId == null) {
            throw new IllegalArgumentException(
                                               "processDefineId:" + processDefineId + " boId:"
                                                       + businessObjectId);
        }
        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addSelectBo(ProcessInstance.class);
        creator.addFrom(ProcessBusinessObject.class, null);
        creator.addFrom(ProcessInstance.class, null);
        creator.addAndWhere(ConditionFactory.eq(ProcessInstance.class,
                                                "processDefineId", processDefineId));
        creator.addAndWhere(ConditionFactory.join(ProcessInstance.class, "id",
                                                  ProcessBusinessObject.class, "processInstanceId"));
        creator.addAndWhere(ConditionFactory.eq(
                                                ProcessBusinessObject.class, "boId", businessObjectId));
        creator.addOrderBy(ConditionFactory.orderAsc(ProcessInstance.class,
                                                     "id"));
        return processInstanceDao.findByHql(ProcessInstance.class,
                                            creator.getHql(), creator.getParams());
    }

    public final WorkflowOperations getWorkflowAccessor() {
        return workflowAccessor;
    }

    /**
     * Must be set before any lifecycle method is called, since each one calls this accessor
     * directly.
     */
    public final void setWorkflowAccessor(WorkflowOperations workflowAccessor) {
        this.workflowAccessor = workflowAccessor;
    }

    /**
     * @return the processInstanceDao
     */
    public final ProcessInstanceDao getProcessInstanceDao() {
        return processInstanceDao;
    }

    /**
     * @param processInstanceDao the processInstanceDao to set
     */
    public final void setProcessInstanceDao(
                                            ProcessInstanceDao processInstanceDao) {
        // Needed by the resume, suspend and Long terminate methods and by every query method.
        this.processInstanceDao = processInstanceDao;
    }

    /**
     * @param modelService the modelService to set
     */
    public final void setModelService(ModelService modelService) {
        this.modelService = modelService;
    }

    /**
     * @param taskService the taskService to set
     */
    public final void setTaskService(TaskService taskService) {
        // Needed before either completeTask overload or batchCompleteTask is called.
        this.taskService = taskService;
    }

    /**
     * @return the modelService
     */
    public final ModelService getModelService() {
        return modelService;
    }

    /**
     * @return the taskService
     */
    public final TaskService getTaskService() {
        return taskService;
    }

    /**
     * @return the taskSearchService
     */
    public TaskSearchService getTaskSearchService() {
        return taskSearchService;
    }

    /**
     * @param taskSearchService the taskSearchService to set
     */
    public void setTaskSearchService(TaskSearchService taskSearchService) {
        this.taskSearchService = taskSearchService;
    }

}
