/*
 * Wraps each workflow operation in its interceptors: pre hooks, then the engine call, then post
 * hooks. The engine reports TASK_CREATED and PROCESS_COMPLETED to onEvent. createProcessInstance
 * and completeTaskInstance first bind a thread-local list, so events raised inside the engine call
 * are queued there. handleEngineEvents replays them after the post hooks, and the finally block
 * unbinds the list. The suspend, resume and terminate path binds no list, so its events are
 * handled at once unless an outer operation on the same thread holds them.
 */
package com.baidu.rigel.service.workflow.api.activiti;

import com.baidu.rigel.service.workflow.api.ProcessCreateInteceptor;
import com.baidu.rigel.service.workflow.api.ProcessInstanceEndEvent;
import com.baidu.rigel.service.workflow.api.ProcessOperationInteceptor;
import com.baidu.rigel.service.workflow.api.TaskLifecycleInteceptor;
import com.baidu.rigel.service.workflow.api.ThreadLocalResourceHolder;
import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.activiti.bpmn.model.ExtensionAttribute;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.delegate.event.ActivitiEventType;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

/**
 * {@link WorkflowOperations} over the Activiti engine. It runs the interceptors around the engine's
 * calls and listens to the engine: a user task the engine creates is initialised by the task
 * lifecycle interceptors, a process the engine ends is published as a
 * {@link ProcessInstanceEndEvent}. While an operation runs, these engine events wait until the
 * operation's own interceptors are through (a new process has its local record only then).
 */
public class ActivitiTemplate implements WorkflowOperations, ActivitiEventListener, InitializingBean,
        ApplicationEventPublisherAware {

    /**
     * Thread-local key of the pending event list. While a value is bound, an operation on this
     * thread owns event handling, and nested holds get null instead of a second list.
     */
    private static final String PENDING_ENGINE_EVENTS = ActivitiTemplate.class.getName() + ".PENDING_ENGINE_EVENTS";

    /**
     * Extension attribute that obtainTaskRole reads from the user task definition.
     */
    private static final String TASK_ROLE_TAG = "task_role_tag";

    /**
     * Must be set before afterPropertiesSet, which registers this object as an engine listener
     * through it.
     */
    private ProcessEngine processEngine;

    /**
     * Each interceptor list runs in list order. A setter replaces the default empty list, and a
     * null list would make the loops throw NullPointerException.
     */
    private List<ProcessCreateInteceptor> processCreateInteceptors = new ArrayList<ProcessCreateInteceptor>();

    private List<ProcessOperationInteceptor> processOperationInteceptors = new ArrayList<ProcessOperationInteceptor>();

    private List<TaskLifecycleInteceptor> taskLifecycleInteceptors = new ArrayList<TaskLifecycleInteceptor>();

    /**
     * Used only when handling PROCESS_COMPLETED.
     */
    private ApplicationEventPublisher applicationEventPublisher;

    public void afterPropertiesSet() {
        // Only these two types are registered. handleEngineEvent treats every non-TASK_CREATED
        // event as a process completion, so adding a type here needs a branch there.
        processEngine.getRuntimeService().addEventListener(this, ActivitiEventType.TASK_CREATED,
                ActivitiEventType.PROCESS_COMPLETED);
    }

    public void createProcessInstance(String processDefineKey, Object processStarterInfo, Long businessObjectId,
            Map<String, Object> params) throws ProcessException {
        // Each create interceptor gets the key returned by the previous one, and the engine starts
        // the last. For example, "leave" becomes "leave_v2" in the first interceptor, and the
        // second sees "leave_v2". These hooks run before events are held.
        String modelKey = processDefineKey;
        for (ProcessCreateInteceptor inteceptor : processCreateInteceptors) {
            modelKey = (String) inteceptor.preOperation(modelKey, processStarterInfo, businessObjectId, params);
        }
        // Null when an outer operation holds the events. Then they go to the outer list, and
        // handleEngineEvents and releaseEngineEvents do nothing here.
        List<ActivitiEvent> events = holdEngineEvents();
        try {
            ProcessInstance engineProcessInstance = processEngine.getRuntimeService().startProcessInstanceByKey(
                    modelKey, params);
            for (ProcessCreateInteceptor inteceptor : processCreateInteceptors) {
                inteceptor.postOperation(engineProcessInstance, businessObjectId, processStarterInfo);
            }
            // Tasks created by the start are initialised only here, after every postOperation.
            handleEngineEvents(events);
        } finally {
            // Unbinds even on failure; queued events are then dropped. A list left bound would
            // make every later operation on this thread queue events that nothing handles.
            releaseEngineEvents(events);
        }
    }

    public void suspendProcessInstance(String engineProcessInstanceId, String operator, String reason) {
        operateProcessInstance(PROCESS_OPERATION_TYPE.SUSPEND, engineProcessInstanceId, operator, reason);
    }

    public void resumeProcessInstance(String engineProcessInstanceId, String operator, String reason) {
        operateProcessInstance(PROCESS_OPERATION_TYPE.RESUME, engineProcessInstanceId, operator, reason);
    }

    public void terminalProcessInstance(String engineProcessInstanceId, String operator, String reason) {
        operateProcessInstance(PROCESS_OPERATION_TYPE.TERMINAL, engineProcessInstanceId, operator, reason);
    }

    /**
     * Only interceptors whose handleOpeationType equals the type run, pre hooks before the engine
     * call and post hooks after it.
     */
    protected void operateProcessInstance(PROCESS_OPERATION_TYPE type, String engineProcessInstanceId,
            String operator, String reason) {
        for (ProcessOperationInteceptor inteceptor : processOperationInteceptors) {
            if (inteceptor.handleOpeationType() == type) {
                inteceptor.preOperation(engineProcessInstanceId, operator, reason);
            }
        }
        RuntimeService runtimeService = processEngine.getRuntimeService();
        if (type == PROCESS_OPERATION_TYPE.SUSPEND) {
            runtimeService.suspendProcessInstanceById(engineProcessInstanceId);
        } else if (type == PROCESS_OPERATION_TYPE.RESUME) {
            runtimeService.activateProcessInstanceById(engineProcessInstanceId);
        } else {
            runtimeService.deleteProcessInstance(engineProcessInstanceId, reason);
        }
        for (ProcessOperationInteceptor inteceptor : processOperationInteceptors) {
            if (inteceptor.handleOpeationType() == type) {
                inteceptor.postOperation(engineProcessInstanceId);
            }
        }
    }

    public void completeTaskInstance(String engineTaskId, String operator, Map<String, Object> variables)
            throws ProcessException {
        // findTask throws ProcessException for an unknown id before any interceptor runs.
        ActivitiTaskExecutionContext context = new ActivitiTaskExecutionContext(findTask(engineTaskId), operator);
        // A copy, so the caller's map is not changed by the remove and putAll below. Null
        // variables give an empty map.
        Map<String, Object> engineVariables = new HashMap<String, Object>();
        if (variables != null) {
            engineVariables.putAll(variables);
        }
        // The form data is taken out of the engine variables. The key is set in other infos even
        // when absent, with a null value.
        context.getOtherInfos().put(ENGINE_DRIVEN_TASK_FORM_DATA_KEY, engineVariables.remove(ENGINE_DRIVEN_TASK_FORM_DATA_KEY));
        List<ActivitiEvent> events = holdEngineEvents();
        try {
            for (TaskLifecycleInteceptor inteceptor : taskLifecycleInteceptors) {
                // Results are merged in interceptor order, so a later key overwrites an earlier
                // interceptor's value or the caller's.
                Map<String, Object> processData = inteceptor.preComplete(context);
                if (processData != null) {
                    engineVariables.putAll(processData);
                }
            }
            // Completion may create next tasks or end the process; those events are queued, not
            // handled yet.
            processEngine.getTaskService().complete(engineTaskId, engineVariables);
            for (TaskLifecycleInteceptor inteceptor : taskLifecycleInteceptors) {
                inteceptor.postComplete(context);
            }
            // Next tasks get init after every postComplete and before any afterComplete.
            handleEngineEvents(events);
            for (TaskLifecycleInteceptor inteceptor : taskLifecycleInteceptors) {
                inteceptor.afterComplete(context);
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. Every interceptor is told, then the exception is
            // rethrown, and finally still unbinds.
            for (TaskLifecycleInteceptor inteceptor : taskLifecycleInteceptors) {
                inteceptor.onExceptionOccurred(e, inteceptor);
            }
            throw e;
        } finally {
            releaseEngineEvents(events);
        }
    }

    public void batchCompleteTaskIntances(LinkedHashMap<String, Map<String, Object>> taskVariables, String operator)
            throws ProcessException {
        // Insertion order is completion order. Each entry is a separate completeTaskInstance with
        // its own hold and release, so a failure stops the loop with earlier tasks already
        // completed.
        for (Map.Entry<String, Map<String, Object>> entry : taskVariables.entrySet()) {
            completeTaskInstance(entry.getKey(), operator, entry.getValue());
        }
    }

    /**
     * Looks only at the latest deployed version. Returns null when no definition or no element
     * matches.
     */
    public String getTaskNameByDefineId(String processDefineKey, String taskDefineId) {
        ProcessDefinition definition = processEngine.getRepositoryService().createProcessDefinitionQuery()
                .processDefinitionKey(processDefineKey).latestVersion().singleResult();
        FlowElement element = definition == null ? null : findFlowElement(definition.getId(), taskDefineId);
        return element == null ? null : element.getName();
    }

    public String obtainTaskRole(String engineTaskId) throws ProcessException {
        // Null when the task definition has no such attribute.
        return getTaskInstanceExtendAttrs(engineTaskId).get(TASK_ROLE_TAG);
    }

    /**
     * Flattens the attribute lists by name. When several attributes share a name, the last one
     * read wins.
     */
    public Map<String, String> getTaskInstanceExtendAttrs(String engineTaskId) {
        Task task = findTask(engineTaskId);
        Map<String, String> attrs = new HashMap<String, String>();
        for (List<ExtensionAttribute> values : findFlowElement(task.getProcessDefinitionId(),
                task.getTaskDefinitionKey()).getAttributes().values()) {
            for (ExtensionAttribute attr : values) {
                attrs.put(attr.getName(), attr.getValue());
            }
        }
        return attrs;
    }

    /**
     * Queues while an operation on this thread holds events; otherwise handles the event
     * immediately.
     */
    public void onEvent(ActivitiEvent event) {
        @SuppressWarnings("unchecked")
        List<ActivitiEvent> pending = (List<ActivitiEvent>) ThreadLocalResourceHolder.getProperty(PENDING_ENGINE_EVENTS);
        if (pending != null) {
            pending.add(event);
        } else {
            handleEngineEvent(event);
        }
    }

    /**
     * Tells the engine that an exception from this listener fails the engine operation rather than
     * being logged.
     */
    public boolean isFailOnException() {
        return true;
    }

    protected void handleEngineEvent(ActivitiEvent event) {
        // Both registered types are entity events, so the cast holds for them.
        Object entity = ((ActivitiEntityEvent) event).getEntity();
        if (event.getType() == ActivitiEventType.TASK_CREATED) {
            // A null operator marks a task the engine created.
            ActivitiTaskExecutionContext context = new ActivitiTaskExecutionContext((Task) entity, null);
            for (TaskLifecycleInteceptor inteceptor : taskLifecycleInteceptors) {
                inteceptor.init(context);
            }
        } else {
            ExecutionEntity execution = (ExecutionEntity) entity;
            // hasParentProcess is true when the ending execution has a super execution, that is,
            // it was called as a sub-process.
            applicationEventPublisher.publishEvent(new ProcessInstanceEndEvent(this, execution.getProcessInstanceId(),
                    execution.getSuperExecutionId() != null));
        }
    }

    /**
     * @return the list the engine's events wait in, null when an outer operation on this thread
     *         holds them
     */
    private List<ActivitiEvent> holdEngineEvents() {
        // Happens when an operation's hooks call another operation on this same thread.
        if (ThreadLocalResourceHolder.getProperty(PENDING_ENGINE_EVENTS) != null) {
            return null;
        }
        List<ActivitiEvent> events = new ArrayList<ActivitiEvent>();
        ThreadLocalResourceHolder.bindProperty(PENDING_ENGINE_EVENTS, events);
        return events;
    }

    /**
     * Handles the waiting events in order, also those that come up meanwhile.
     */
    private void handleEngineEvents(List<ActivitiEvent> events) {
        // Size is read again on each pass, so events appended while handling are handled too. For
        // example, two queued events where the first adds a third give three passes. An iterator
        // would throw ConcurrentModificationException here.
        for (int i = 0; events != null && i < events.size(); i++) {
            handleEngineEvent(events.get(i));
        }
    }

    private void releaseEngineEvents(List<ActivitiEvent> events) {
        // Only the owner of the list unbinds it. A nested call holds null, so the outer list stays
        // bound.
        if (events != null) {
            ThreadLocalResourceHolder.unbindProperty(PENDING_ENGINE_EVENTS);
        }
    }

    private Task findTask(String engineTaskId) {
        // singleResult yields null for an unknown id, which becomes a ProcessException.
        Task task = processEngine.getTaskService().createTaskQuery().taskId(engineTaskId).singleResult();
        if (task == null) {
            throw new ProcessException("can not find engine task:" + engineTaskId);
        }
        return task;
    }

    private FlowElement findFlowElement(String processDefinitionId, String elementId) {
        // Reads the BPMN model of that exact definition version and returns null when no element
        // has the id.
        return processEngine.getRepositoryService().getBpmnModel(processDefinitionId).getFlowElement(elementId);
    }

    public void setProcessEngine(ProcessEngine processEngine) {
        this.processEngine = processEngine;
    }

    public void setProcessCreateInteceptors(List<ProcessCreateInteceptor> processCreateInteceptors) {
        this.processCreateInteceptors = processCreateInteceptors;
    }

    public void setProcessOperationInteceptors(List<ProcessOperationInteceptor> processOperationInteceptors) {
        this.processOperationInteceptors = processOperationInteceptors;
    }

    public void setTaskLifecycleInteceptors(List<TaskLifecycleInteceptor> taskLifecycleInteceptors) {
        this.taskLifecycleInteceptors = taskLifecycleInteceptors;
    }

    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }
}
