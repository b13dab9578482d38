/*
 * Keeps local Task records in step with the Activiti workflow engine. The batch suspend, resume
 * and terminate methods run each task through a TaskStatusMgr guard, change the status on the task
 * object in place, and persist only the tasks that changed through TaskDao. New local tasks are
 * built from engine tasks, with the URL and role tag read from the engine's extended attributes.
 * They are then handed to TaskAssignService, whose callback flags unassigned tasks as laid up and
 * saves the whole batch. Collaborators are injected through setters and must be set before any
 * method runs.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.dao.TaskExeManDao;
import com.baidu.rigel.service.workflow.integration.service.TaskAssignService;
import com.baidu.rigel.service.workflow.integration.service.TaskLocalService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.Assert;

public class TaskLocalServiceImpl implements TaskLocalService {

    private static Logger log = Logger.getLogger(TaskLocalServiceImpl.class.getName());

    // Task 持久化
    private TaskDao taskDao;
    // TaskExeMan 持久化
    private TaskExeManDao taskExeManDao;
    // Task 查询proxy
    private TaskSearchService taskSearchService;
    // 工作流引擎接口
    private WorkflowOperations workflowAccessor;
    // tasks 任务分配服务
    private TaskAssignService taskAssignService;

    @Override
    public List<Task> suspendTasksLocal(List<Task> tasks, String operator, TaskOptType taskOptType) {
        // Assert.notNull throws IllegalArgumentException on a null operation type. It runs before
        // the empty-list shortcut, so a null type fails even when the task list is empty.
        Assert.notNull(taskOptType);
        // A null or empty list returns a new empty mutable list and never reaches the DAO.
        if (CollectionUtils.isEmpty(tasks)) {
            log.warning("tasks is empty:" + tasks + ", so do not suspendTasksLocal but return");
            return new ArrayList<Task>(0);
        }
        List<Task> toUpdateTasks = new ArrayList<Task>();
        for (Task task : tasks) {
            // Null entries are skipped rather than failing the whole batch.
            if (task == null) {
                continue;
            }
            // A task rejected by the guard stays unchanged and is left out of both the save and
            // the result. For example, three input tasks where the guard rejects one give a
            // two-element result.
            if (TaskStatusMgr.canSuspend(task, taskOptType)) {
                log.fine("task suspend. task:" + task + " taskOptType:" + taskOptType);
                // The status is set on the caller's own object, so the caller's list reflects the
                // change even apart from the save.
                TaskStatusMgr.suspendTaskSetStatus(task, taskOptType);
                toUpdateTasks.add(task);
            } else {
                log.warning("do nothing in task suspend. task:" + task + " taskOptType:" + taskOptType);
            }
        }
        // The whole batch is saved in one call. The call still happens, with an empty list, when
        // no task qualified.
        getTaskDao().saveOrUpdateAll(toUpdateTasks);
        // The returned list holds the same task objects that were passed in, not copies made here.
        return toUpdateTasks;
    }

    @Override
    public List<Task> resumeTasksLocal(List<Task> tasks, String operator, TaskOptType taskOptType) {
        Assert.notNull(taskOptType);
        if (CollectionUtils.isEmpty(tasks)) {
            log.warning("tasks is empty:" + tasks + ", so do not resumeTasksLocal but return");
            return new ArrayList<Task>(0);
        }
        List<Task> toUpdateTasks = new ArrayList<Task>();
        for (Task task : tasks) {
            if (task == null) {
                continue;
            }
            // This follows the same filter, mutate and save pattern as suspendTasksLocal, but uses
            // the resume guard and status setter for the given operation type.
            if (TaskStatusMgr.canResume(task, taskOptType)) {
                log.fine("task resume. task:" + task + " taskOptType:" + taskOptType);
                TaskStatusMgr.resumeTaskSetStatus(task, taskOptType);
                toUpdateTasks.add(task);
            } else {
                log.warning("do nothing in task resume. task:" + task + " taskOptType:" + taskOptType);
            }
        }
        getTaskDao().saveOrUpdateAll(toUpdateTasks);
        return toUpdateTasks;
    }

    @Override
    public List<Task> terminalTasksLocal(List<Task> tasks, String operator) {
        if (CollectionUtils.isEmpty(tasks)) {
            log.warning("tasks is empty:" + tasks + ", so do not terminalTasksLocal but return");
            return new ArrayList<Task>(0);
        }
        List<Task> toUpdateTasks = new ArrayList<Task>();
        for (Task task : tasks) {
            if (task == null) {
                continue;
            }
            if (TaskStatusMgr.canTerminal(task)) {
                log.fine("task terminal. task:" + task);
                TaskStatusMgr.terminalTaskSetStatus(task);
                toUpdateTasks.add(task);
            } else {
                log.warning("do nothing in task terminal. task:" + task);
            }
        }
        getTaskDao().saveOrUpdateAll(toUpdateTasks);
        return toUpdateTasks;
    }

    @Override
    public Task createTask(Task newTask) {
        // A null task throws IllegalArgumentException, whose message then reads "task:null".
        if (newTask == null) {
            throw new IllegalArgumentException("task:" + newTask);
        }
        log.fine("do createTask. task:" + newTask);
        // The result is whatever makePersistent returns, so callers should keep that returned
        // instance.
        return this.getTaskDao().makePersistent(newTask);
    }

    @Override
    public Task updateTask(Task updateTargetTask) {
        if (updateTargetTask == null) {
            throw new IllegalArgumentException("task:" + updateTargetTask);
        }
        log.fine("do updateTask. task:" + updateTargetTask);
        // This uses the same makePersistent call as createTask, so create and update differ here
        // only in their log text.
        return this.getTaskDao().makePersistent(updateTargetTask);
    }

    @Override
    public void batchUpdate(List<Task> tasks) {
        if (CollectionUtils.isEmpty(tasks)) {
            log.warning("tasks is empty:" + tasks + ", so do not batchUpdate but return");
            return;
        }
        // The id string exists only for the log line. Ids 5 and 7 give "5, 7, ", including the
        // trailing separator.
        StringBuffer taskIdSb = new StringBuffer();
        for (Task task : tasks) {
            // Null entries are left out of the log, but the whole list, nulls included, still goes
            // to saveOrUpdateAll.
            if (task != null) {
                taskIdSb.append(task.getId() + ", ");
            }
        }
        log.fine("do batchUpdate update. taskIds[" + taskIdSb.toString() + "]");
        this.getTaskDao().saveOrUpdateAll(tasks);
    }

    @Override
    public void updateLayUpTag(List<Task> taskList, LayUpTag layUpTag) {
        // Both arguments must be non-null. An empty list passes the checks, and batchUpdate then
        // just logs and returns.
        Assert.notNull(taskList);
        Assert.notNull(layUpTag);

        for (Task task : taskList) {
            // Each task must be non-null and already carry an id. The checks run inside the loop,
            // so tasks earlier in the list are already retagged when a later one fails.
            Assert.notNull(task);
            Assert.notNull(task.getId(), "please use PO");
            // The enum ordinal is what gets stored, so the persisted meaning depends on the
            // declaration order of the LayUpTag constants.
            task.setLayUpTag(layUpTag.ordinal());
        }
        this.batchUpdate(taskList);
    }

    @Override
    public List<Task> buildNewTasksFromEngineResponse(final org.activiti.engine.task.Task response, ProcessInstance ownerProcess) {
        // The single engine task is wrapped in a one-element list and sent through the list
        // overload, so both paths share one assignment and save flow.
        if (response == null || ownerProcess == null) {
            throw new IllegalArgumentException("response:" + response + " owerProcess:" + ownerProcess);
        }
        List<org.activiti.engine.task.Task> responses = new ArrayList<org.activiti.engine.task.Task>();
        responses.add(response);
        return this.buildNewTasksFromEngineResponse(responses, ownerProcess);
    }

    @Override
    public List<Task> buildNewTasksFromEngineResponse(List<org.activiti.engine.task.Task> responses, ProcessInstance ownerProcess) {
        if (responses == null || ownerProcess == null) {
            throw new IllegalArgumentException("responses:" + responses + " owerProcess:" + ownerProcess);
        }
        // New tasks start tagged normal. Nothing is saved at this point; persistence happens in
        // the callback's batchUpdate.
        List<Task> taskList = makeTaskInstances(responses, ownerProcess, LayUpTag.normal);
        log.fine("buildNewTasksFromEngineResponse. tasks:" + Task.extractEngineActivityId(taskList,true));
        final List<Task> assignSuccTasks = new ArrayList<Task>();
        final List<Task> assignFailTasks = new ArrayList<Task>();
        // The assign service receives empty success and failure lists to fill, along with the
        // addDirectly operation, the assign executor type and a comment. The anonymous callback
        // does the saving.
        this.getTaskAssignService().findAndAssignExeMan(taskList, assignSuccTasks, assignFailTasks,
                TaskAssignService.AssignOperation.addDirectly, ExeManType.assign, "engine call-back build new local task",
                new TaskAssignService.DuringFindAssign() {
                    public void postFindExeMan(List<Task> taskList, List<Task> tasksAssignSucc,
                            List<Task> tasksAssignFail, TaskAssignService.AssignOperation assignOperation,
                            ExeManType exeManType, String comment) {
                        // Every task that could not be assigned is flagged layUp before the save,
                        // so it is stored in that state.
                        for (Task task : tasksAssignFail) {
                            task.setLayUpTag(LayUpTag.layUp.ordinal());
                        }
                        // The qualified this reaches the outer batchUpdate. The callback's
                        // taskList parameter is saved as one batch, covering assigned and
                        // unassigned tasks alike.
                        TaskLocalServiceImpl.this.batchUpdate(taskList);
                    }
                });
        // The list built here is returned, holding the same objects that were handed to the assign
        // service.
        return taskList;
    }

    protected List<Task> makeTaskInstances(List<org.activiti.engine.task.Task> responses,
            ProcessInstance ownerProcess, LayUpTag layUpTag) {
        if (responses == null || ownerProcess == null || layUpTag == null) {
            throw new IllegalArgumentException("response:" + responses + " owerProcess:" + ownerProcess);
        }
        List<Task> taskList = new ArrayList<Task>();
        // One Date is shared by every task built in a call, so a batch of tasks has identical
        // start times.
        Date taskStartTime = new Date();
        for (org.activiti.engine.task.Task item : responses) {
            Task newTask = new Task();
            // The engine task id is kept as the local engine activity id, linking the local record
            // back to the engine task.
            newTask.setEngineActivityId(item.getId());
            newTask.setTaskName(item.getName());
            // The local process instance id comes from the owning ProcessInstance, while the
            // engine process instance id on the next lines comes from the engine task itself.
            newTask.setProcessInstanceId(ownerProcess.getId());
            // Every new task begins in the unfinish state, stored as its ordinal.
            newTask.setState(TaskStatus.unfinish.ordinal());
            newTask.setEngineProcessInstanceId(item.getProcessInstanceId());
            // Each obtainTaskExtAttr call fetches the attribute map from the engine again, so
            // building one task makes two lookups.
            newTask.setTaskUrl(this.obtainTaskExtAttr(item, "url"));
            newTask.setTaskDefineId(item.getTaskDefinitionKey());
            newTask.setProcessDefineId(ownerProcess.getProcessDefineId());
            newTask.setStartTime(taskStartTime);
            newTask.setTaskRoleTag(obtainTaskExtAttr(item, "task_role_tag"));
            newTask.setLayUpTag(layUpTag.ordinal());
            taskList.add(newTask);
        }
        return taskList;
    }

    /**
     * The scan returns the value of the first entry whose key equals the given key, or null if
     * none matches. The key must be non-null because key.equals is called on it.
     */
    protected String obtainTaskExtAttr(org.activiti.engine.task.Task item, String key) {
        Map<String, String> attrMap = this.getWorkflowAccessor().getTaskInstanceExtendAttrs(item.getId());
        for (Map.Entry<String, String> entry : attrMap.entrySet()) {
            if (key.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        log.warning("can not find task url");
        return null;
    }

    public final TaskDao getTaskDao() {
        return taskDao;
    }

    public final void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

    public final TaskExeManDao getTaskExeManDao() {
        return taskExeManDao;
    }

    public final void setTaskExeManDao(TaskExeManDao taskExeManDao) {
        this.taskExeManDao = taskExeManDao;
    }

    public final TaskSearchService getTaskSearchService() {
        return taskSearchService;
    }

    public final void setTaskSearchService(TaskSearchService taskSearchService) {
        this.taskSearchService = taskSearchService;
    }

    public final WorkflowOperations getWorkflowAccessor() {
        return workflowAccessor;
    }

    public final void setWorkflowAccessor(WorkflowOperations activitiAccessor) {
        this.workflowAccessor = activitiAccessor;
    }

    public TaskAssignService getTaskAssignService() {
        return taskAssignService;
    }

    public void setTaskAssignService(TaskAssignService taskAssignService) {
        this.taskAssignService = taskAssignService;
    }
}
