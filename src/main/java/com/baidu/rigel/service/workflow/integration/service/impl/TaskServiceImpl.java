/*
 * Implements the task service by turning each request into one of three things: a finder condition
 * for the task search service, a hand-built HQL query run through the task DAO, or a call into the
 * local, assignment, delegation-trace or workflow collaborators. The delegate, activate and adjust
 * operations share one pattern. They load the tasks first, rewrite or clear their executors, and
 * hand them to the assignment service. Follow-up effects such as lay-up tag changes and activation
 * records are applied only to the tasks that service reports as successful. The activate and
 * adjust methods take caller-supplied empty lists as output parameters, which the assignment
 * service fills with successes and failures. Each read builds a fresh finder, so queries share no
 * state; the only shared state is the set of collaborators filled through the setters.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.activiti.ActivitiTemplate;
import com.baidu.rigel.service.workflow.busiview.dto.TaskUniqueDefinition;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.FuncType;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.bo.TaskActivateRecord;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.dao.TaskActivateRecordDao;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.dao.TaskExeManDao;
import com.baidu.rigel.service.workflow.integration.service.DelegationTaskTraceService;
import com.baidu.rigel.service.workflow.integration.service.TaskAssignService;
import com.baidu.rigel.service.workflow.integration.service.TaskLocalService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;
import com.baidu.rigel.service.workflow.integration.service.finder.FinderCustomizer;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderConditionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.xwork.ArrayUtils;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

/**
 * Holds no per-call state, only its collaborators, each filled through the matching setter before
 * any method runs.
 */
public class TaskServiceImpl implements TaskService {

    /**
     * Uses fine level for traces of task ids and comments, warning for empty or blank input, and
     * info when stored executor rows are deleted.
     */
    private static Logger log = Logger.getLogger(TaskServiceImpl.class.getName());

    /**
     * Loads a task by primary key and runs the raw HQL queries in getModelOfTask and
     * getTaskNameByTaskDefineId.
     */
    private TaskDao                     taskDao;

    /**
     * Reads and deletes the stored executor rows of a task; used by adjustTaskExeManByPO,
     * containMatchTaskExeman and findTaskInfoByBoId.
     */
    private TaskExeManDao               taskExeManDao;

    /**
     * Runs every finder-condition query, including the grouped counts whose custom select makes
     * the rows arrays rather than tasks.
     */
    private TaskSearchService           taskSearchService;

    private ActivitiTemplate            activitiAccessor;

    /**
     * Stores executors for the delegate, activate and adjust operations; for the latter two it
     * also splits the input into the success and failure lists.
     */
    private TaskAssignService           taskAssignService;

    /**
     * Performs suspend, resume and terminate, and the lay-up tag update after activation.
     */
    private TaskLocalService            taskLocalService;

    /**
     * Records which tasks were delegated, to whom, by which operator and with which comment.
     */
    private DelegationTaskTraceService  delegationTaskTraceService;

    /**
     * Persists the activation records built in saveActivateRecord.
     */
    private TaskActivateRecordDao       taskActivateRecordDao;

    /**
     * Resolves a task name from a process definition id and task definition id.
     */
    private WorkflowOperations          workflowAccessor;

    /**
     * Delegates to the local service with the optByTask operation type; the returned list comes
     * straight from it.
     */
    public List<Task> suspendTasks(List<Task> tasks, String operator) {
        return this.taskLocalService.suspendTasksLocal(tasks, operator,
                                                       TaskLocalService.TaskOptType.optByTask);
    }

    /**
     * Mirrors suspendTasks, again with optByTask, and returns the local service's list unchanged.
     */
    public List<Task> resumeTasks(List<Task> tasks, String operator) {
        return this.taskLocalService.resumeTasksLocal(tasks, operator,
                                                      TaskLocalService.TaskOptType.optByTask);
    }

    /**
     * Unlike suspend and resume, no operation type is passed to the local service.
     */
    public List<Task> terminalTasks(List<Task> tasks, String operator) {
        return this.taskLocalService.terminalTasksLocal(tasks, operator);
    }

    /**
     * Wraps the single id into a one-element list so the batch path does all the work.
     */
    public List<String> delegateTaskExemans(Long taskId, List<String> exeMans,
                                            String operator, String comment) {

        List<Long> taskIdList = new ArrayList<Long>();
        taskIdList.add(taskId);
        List<String> ret = this.batchDelegateTaskExemans(taskIdList, exeMans,
                                                         operator, comment);
        // A null or empty batch result becomes a fresh empty list, so callers of the single-task
        // form never receive null.
        return CollectionUtils.isEmpty(ret) ? new ArrayList<String>() : ret;
    }

    public List<String> batchDelegateTaskExemans(List<Long> taskIds,
                                                 List<String> exeMans,
                                                 String operator,
                                                 String comment) {
        // Both lists must be non-null. An empty id list is a no-op that returns an empty list. An
        // empty executor list is allowed and leaves each task with an empty in-memory executor
        // list before assignment.
        Assert.notNull(exeMans);
        Assert.notNull(taskIds);
        if (taskIds.size() == 0) {
            log.warning("tasks is empty:" + taskIds
                        + ", so do not delegate but return");
            return new ArrayList<String>(0);
        }

        log.fine("delegate task comment:" + comment);

        // Only the tasks the search finds are rewritten and assigned below.
        List<Task> taskList = this.findTaskByIds(taskIds);

        for (Task task : taskList) {
            // The in-memory executor list is emptied first so each task carries only the requested
            // delegates. Blank names are skipped, and duplicate names are kept as given.
            task.getExeMans().clear();
            for (String exeManName : exeMans) {
                if (StringUtils.isNotBlank(exeManName)) {
                    task.addExeMan(new TaskExeMan(exeManName,
                                                  ExeManType.delegation, task
                                                  .getId()));
                }
            }
        }

        // Passes mergeExist with the delegation type; activation, by contrast, passes clearExist
        // and adjustment passes addDirectly.
        this.taskAssignService.assignExeMan(taskList,
                                            TaskAssignService.AssignOperation.mergeExist,
                                            ExeManType.delegation, comment);

        // The result is read back from each task after assignment, so it reflects what the
        // assignment service left on the tasks. For example, two tasks and requested names "a", "
        // ", "b" yield a, b, a, b if the lists stay as built.
        List<String> succList = new ArrayList<String>();
        for (Task task : taskList) {
            for (TaskExeMan exeMan : task.getExeMans()) {
                succList.add(exeMan.getExeMan());
            }
        }

        // The trace receives the requested names unfiltered, blank ones included, together with
        // the delegated tasks, operator and comment.
        this.delegationTaskTraceService.createDelegationTaskTrace(taskList,
                                                                  exeMans,
                                                                  operator,
                                                                  comment);

        return succList;
    }

    public void activateLayUpTaskById(List<Long> layUpTaskIdList,
                                      List<Task> assignSuccTasks,
                                      List<Task> assignFailTasks,
                                      String operator, String comment) {

        // Both output lists must be non-null and empty on entry because the assignment service
        // fills them; a reused, non-empty list fails the assertion.
        Assert.notNull(layUpTaskIdList);
        Assert.isTrue(assignFailTasks != null
                      && assignFailTasks.size() == 0);
        Assert.isTrue(assignSuccTasks != null
                      && assignSuccTasks.size() == 0);

        // Only tasks still tagged as laid up are loaded, so ids of tasks that are already normal
        // are skipped without error.
        List<Task> layUpTaskList = this.findLayUpTaskByIds(layUpTaskIdList);

        this.activateLayUpTaskByPO(layUpTaskList, assignSuccTasks,
                                   assignFailTasks, operator, comment);

    }

    public void activateLayUpTaskByPO(List<Task> layUpTaskList,
                                      List<Task> assignSuccTasks,
                                      List<Task> assignFailTasks,
                                      String operator, String comment) {

        // Expects persisted tasks. Once past the empty-list check, every element must be non-null
        // with an id, otherwise an IllegalArgumentException is thrown before anything is assigned.
        Assert.notNull(layUpTaskList);
        Assert.isTrue(assignFailTasks != null
                      && assignFailTasks.size() == 0);
        Assert.isTrue(assignSuccTasks != null
                      && assignSuccTasks.size() == 0);

        // An empty input only logs a warning, leaving both output lists empty.
        if (layUpTaskList.size() == 0) {
            log.warning("layUpTaskList.size() == 0");
            return;
        }

        for (Task layUpTask : layUpTaskList) {
            if (layUpTask == null || layUpTask.getId() == null) {
                throw new IllegalArgumentException(
                                                   "null. please use PO. layUpTask:"
                                                           + layUpTask);
            }
        }

        log.fine("find tasks:"
                 + Task.extractTaskId(layUpTaskList, true));
        // clearExist with the assign type is requested, and the service splits layUpTaskList into
        // assignSuccTasks and assignFailTasks.
        this.taskAssignService.findAndAssignExeMan(layUpTaskList,
                                                   assignSuccTasks,
                                                   assignFailTasks,
                                                   TaskAssignService.AssignOperation.clearExist,
                                                   ExeManType.assign, comment);
        log.fine("activte tasks:"
                 + Task.extractTaskId(assignSuccTasks, true));

        // Only successfully assigned tasks leave lay-up and get activation records. Failed tasks
        // keep the layUp tag, so findLayUpTaskByIds still finds them in a later call.
        this.taskLocalService.updateLayUpTag(assignSuccTasks,
                                             LayUpTag.normal);

        this.saveActivateRecord(assignSuccTasks, operator);
    }

    public void saveActivateRecord(List<Task> taskList, String operator) {
        // Null entries are skipped, but a non-null task without an id fails the assertion. All
        // records of one call share a single timestamp and name the operator as activator, and an
        // empty list still reaches saveOrUpdateAll.
        Assert.notNull(taskList);
        List<TaskActivateRecord> activateRecordList =
                                                      new ArrayList<TaskActivateRecord>();
        Date now = new Date();
        for (Task task : taskList) {
            if (task != null) {
                Assert.notNull(task.getId(), "please use PO. task:"
                                             + task);
                TaskActivateRecord record = new TaskActivateRecord();
                record.setTaskId(task.getId());
                record.setActivateMan(operator);
                record.setActivateTime(now);
                activateRecordList.add(record);
            }
        }

        this.getTaskActivateRecordDao()
            .saveOrUpdateAll(activateRecordList);
    }

    public void adjustTaskExeManById(List<Long> taskIdList,
                                     List<Task> assignSuccTasks,
                                     List<Task> assignFailTasks,
                                     String operator, String comment) {

        // Output lists follow the same empty-on-entry rule as activation, and an empty id list
        // returns after a warning.
        Assert.notNull(taskIdList);
        Assert.isTrue(assignFailTasks != null
                      && assignFailTasks.size() == 0);
        Assert.isTrue(assignSuccTasks != null
                      && assignSuccTasks.size() == 0);

        if (taskIdList.size() == 0) {
            log.warning("taskIdList.size() == 0");
            return;
        }

        // Only tasks tagged normal are loaded, so laid-up tasks among the ids are left untouched
        // here.
        List<Task> taskList = this.findNormalTaskByIds(taskIdList);

        this.adjustTaskExeManByPO(taskList, assignSuccTasks,
                                  assignFailTasks, operator, comment);
    }

    public void adjustTaskExeManByPO(List<Task> taskList,
                                     List<Task> assignSuccTasks,
                                     List<Task> assignFailTasks,
                                     String operator, String comment) {

        Assert.notNull(taskList);
        Assert.isTrue(assignFailTasks != null
                      && assignFailTasks.size() == 0);
        Assert.isTrue(assignSuccTasks != null
                      && assignSuccTasks.size() == 0);

        if (taskList.size() == 0) {
            log.warning("taskList.size() == 0");
            return;
        }

        // Every task is checked for an id and has its stored executor rows deleted before any
        // reassignment, so the addDirectly assignment below starts from none. A task that ends up
        // in assignFailTasks has still lost its previous rows.
        for (Task task : taskList) {

            Assert.notNull(task);
            Assert.notNull(
                           task.getId(),
                           "null. please use PO. task:"
                                    + task);

            List<TaskExeMan> originalExeMans =
                                               this.getTaskExeManDao()
                                                   .findExemansByTaskId(task
                                                       .getId());
            if (CollectionUtils.isNotEmpty(originalExeMans)) {
                log.info("delete original exemans. taskId:"
                         + task.getId() + " exeMans:"
                         + originalExeMans);
                this.getTaskExeManDao().deleteBatch(originalExeMans);
            }
        }

        this.taskAssignService.findAndAssignExeMan(taskList,
                                                   assignSuccTasks,
                                                   assignFailTasks,
                                                   TaskAssignService.AssignOperation.addDirectly,
                                                   ExeManType.assign, comment);
    }

    public List<Task> findTasksOfProcess(Long processInstanceId,
                                         TaskStatus taskStatus) {
        // A null process instance id is rejected, while a null status adds no status filter.
        // Results are ordered by task id ascending.
        if (processInstanceId == null) {
            throw new IllegalArgumentException(
                                               "processInstanceId:"
                                                       + processInstanceId
                                                       + " status:"
                                                       + taskStatus);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTask(processInstanceId)
            .addOrderByTaskFieldName("id", "ASC");

        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    /**
     * Same lookup as findTasksOfProcess but restricted to tasks tagged layUp, with no status
     * filter.
     */
    public List<Task> findLayUpTasksOfProcess(Long processInstanceId) {
        if (processInstanceId == null) {
            throw new IllegalArgumentException(
                                               "processInstanceId:"
                                                       + processInstanceId);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTask(processInstanceId)
            .addOrderByTaskFieldName("id", "ASC");

        finder.setLayUpTag(LayUpTag.layUp);

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findTasksOfProcessInProcess(String engineProcessInstanceIdInProcess,
                                                  TaskStatus taskStatus) {
        // Filters through addEngineProcessInstanceIdInProcess, whereas findTasksOfProcessInTask
        // uses the InTask variant. No ordering is added, and a null status means every status.
        if (engineProcessInstanceIdInProcess == null) {
            throw new IllegalArgumentException(
                                               "engineProcessInstanceIdInProcess:"
                                                       + engineProcessInstanceIdInProcess
                                                       + " status:"
                                                       + taskStatus);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addEngineProcessInstanceIdInProcess(engineProcessInstanceIdInProcess);

        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findTasksOfProcessInTask(String engineProcessInstanceIdInTask,
                                               TaskStatus taskStatus) {
        if (engineProcessInstanceIdInTask == null) {
            throw new IllegalArgumentException(
                                               "engineProcessInstanceIdInTask:"
                                                       + engineProcessInstanceIdInTask
                                                       + " status:"
                                                       + taskStatus);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addEngineProcessInstanceIdInTask(engineProcessInstanceIdInTask);

        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findTasksOfUser(String userName,
                                      Long[] processInstanceIds,
                                      ProcessStatus processStatus,
                                      TaskStatus taskStatus) {
        // A blank user or a null or empty id array is rejected. The ids become one any-of
        // condition combined with the executor name, and a null process or task status adds no
        // filter for that field.
        if (StringUtils.isBlank(userName) || processInstanceIds == null
            || processInstanceIds.length == 0) {
            throw new IllegalArgumentException(
                                               "userName:" + userName
                                                       + " processStatus:"
                                                       + processStatus
                                                       + " taskStatus:"
                                                       + taskStatus
                                                       + " processInstanceIds:"
                                                       + ObjectUtils
                                                           .getDisplayString
                                                               (
                                                                processInstanceIds));
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTaskAll(Arrays.asList(
                                                           processInstanceIds))
            .addExeMan(userName);
        if (processStatus != null) {
            finder.addProcessStatus(processStatus);
        }
        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    /**
     * Same query with no process status filter.
     */
    public List<Task> findTasksOfUser(String userName,
                                      Long[] processInstanceIds,
                                      TaskStatus taskStatus) {

        return this.findTasksOfUser(userName, processInstanceIds, null,
                                    taskStatus);
    }

    public List<Task> findTasksOfUser(String userName,
                                      List<ProcessInstance> processeInstanceList,
                                      TaskStatus taskStatus) {

        // Rejects a blank user and a null or empty list, but null entries and instances without
        // ids are skipped later. As a result, ids can still end up empty and is passed to the
        // finder as is.
        if (StringUtils.isBlank(userName)
            || processeInstanceList == null
            || processeInstanceList.isEmpty()) {
            throw new IllegalArgumentException(
                                               "userName:" + userName
                                                       + "taskStatus:"
                                                       + taskStatus);
        }

        List<Long> ids = new ArrayList<Long>(
                                             processeInstanceList.size());
        for (ProcessInstance pi : processeInstanceList) {
            if (pi != null && pi.getId() != null) {
                ids.add(pi.getId());
            }
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTaskAll(ids).addExeMan(userName);

        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findRunningTask(Long processInstanceId,
                                      String[] taskDefineIds) {

        // Requires an instance id and at least one task definition id. Returns tasks of an
        // unfinished process whose definition id is any of the given ones, ordered by id
        // ascending.
        if (processInstanceId == null || ArrayUtils.isEmpty(taskDefineIds)) {
            throw new IllegalArgumentException("processInstanceId:"
                                               + processInstanceId + " taskDefineIds:" + taskDefineIds);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTask(processInstanceId)
            .addProcessStatus(ProcessStatus.unfinish)
            .addTaskDefineIdAll(
                                taskDefineIds == null ? null : Arrays.asList(
                                                                             taskDefineIds)).addOrderByTaskFieldName("id", "ASC");

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findRunningTask(String processDefineId,
                                      List<Long> boIds,
                                      String taskDefineId) {
        // All three arguments are required. Matches tasks of unfinished processes of the given
        // definition whose business object id is any of boIds and whose task definition id equals
        // taskDefineId.
        if (processDefineId == null || CollectionUtils.isEmpty(boIds)
            || StringUtils.isBlank(taskDefineId)) {
            throw new IllegalArgumentException(
                                               "processDefineId:"
                                                       + processDefineId
                                                       + " boIds:" + boIds
                                                       + " taskDefineId:"
                                                       + taskDefineId);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessDefineIdInProcess(processDefineId)
            .addBoIdAll(boIds).addTaskDefineId(taskDefineId)
            .addProcessStatus(ProcessStatus.unfinish)
            .addOrderByTaskFieldName("id", "ASC");

        return this.getTaskSearchService().findTasks(finder);
    }

    public List<Task> findSpecialStatusTask(Long processInstanceId,
                                            String[] taskDefineIds,
                                            TaskStatus taskStatus) {

        // Unlike findRunningTask, a task status is mandatory here and is combined with the
        // unfinished-process filter and the any-of task definition ids.
        if (processInstanceId == null || taskStatus == null
            || ArrayUtils.isEmpty(taskDefineIds)) {

            throw new IllegalArgumentException("processInstanceId:"
                                               + processInstanceId + " taskStatus:" + taskStatus + " taskDefineIds:"
                                               + taskDefineIds);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addProcessInstanceIdInTask(processInstanceId)
            .addTaskDefineIdAll(
                                taskDefineIds == null ? null : Arrays.asList(
                                                                             taskDefineIds))
            .addProcessStatus(ProcessStatus.unfinish)
            .addOrderByTaskFieldName("id", "ASC");

        if (taskStatus != null) {
            finder.addTaskStatus(taskStatus);
        }

        return this.getTaskSearchService().findTasks(finder);
    }

    public Task findTaskByEngineActivityId(String engineActivityId) {
        // A blank id yields null without a query.
        if (StringUtils.isBlank(engineActivityId)) {
            log.warning("empty:" + engineActivityId);
            return null;
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addEngineActivityId(engineActivityId);
        List<Task> list = this.getTaskSearchService().findTasks(
                                                                finder);

        // No match, whether a null or an empty list, gives null. More than one match fails the
        // Spring assertion with an IllegalArgumentException, so an engine activity id is expected
        // to map to at most one task.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            Assert.isTrue(
                          list.size() == 1,
                          "found more than one activities[" + list
                                  + "] by engineActivityId["
                                  + engineActivityId + "]");
            return list.get(0);
        }
    }

    public Task findTaskByTaskId(Long taskId) {
        return this.getTaskDao().findById(taskId);
    }

    public List<TaskExeMan> findTaskExemanByTaskId(Long taskId) {
        return this.getTaskExeManDao().findExemansByTaskId(taskId);
    }

    /**
     * 统计当前用户尚未完成的任务数
     * */
    public Long countUnfinishTaskOfUser(String userName) {
        // A blank user is rejected before any query runs.
        if (StringUtils.isBlank(userName)) {
            throw new IllegalArgumentException("userName:" + userName);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        // Filters to unfinished tasks of unfinished processes where the user is an executor, and
        // selects COUNT of task id instead of task rows. It therefore goes through findData, and
        // the first row is read as the count; parsing its string form turns whatever numeric type
        // the query returns into a Long.
        finder.addExeMan(userName).addTaskStatus(TaskStatus.unfinish)
            .addProcessStatus(ProcessStatus.unfinish)
            .addFinderCustomizer(WfFinderCondition.FinderCustomizerType.select,
                                 new FinderCustomizer() {
                                     public void append(HqlCreator creator) {
                                         creator.func(Task.class, "id",
                                                      FuncType.COUNT);

                                     }
                                 });

        List result = this.getTaskSearchService().findData(finder);
        return Long.valueOf(result.get(0).toString());
    }

    /**
     * Groups by the taskDefineId field of Task, so the keys are task definition ids.
     */
    public Map<String, Long> countUnfinishTaskOfUserGroupbyTaskDefineId(Long processInstanceId,
                                                                        String userName) {
        return this.countUnfinishTaskOfUserGroupbyField(processInstanceId,
                                                        userName, "taskDefineId");
    }

    /**
     * The parameters are final so the anonymous customizers below can capture fieldName.
     */
    private Map<String, Long> countUnfinishTaskOfUserGroupbyField(final Long processInstanceId,
                                                                  final String userName,
                                                                  final String fieldName) {

        // processInstanceId is not checked and goes to the finder as is.
        if (StringUtils.isBlank(userName) || StringUtils.isBlank(fieldName)) {
            throw new IllegalArgumentException("userName:" + userName + " fieldName:"
                                               + fieldName);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addExeMan(userName).addTaskStatus(TaskStatus.unfinish)
            .addProcessStatus(ProcessStatus.unfinish)
            .addProcessInstanceIdInTask(processInstanceId)
            .addFinderCustomizer(WfFinderCondition.FinderCustomizerType.select,
                                 new FinderCustomizer() {
                // The select order fixes the row layout read below: index 0 is the count and index
                // 1 the grouped field value.
                public void append(HqlCreator creator) {
                    creator.func(Task.class, "id", FuncType.COUNT);
                    creator.addSelect(Task.class, fieldName);
                }
            })
            .addFinderCustomizer(WfFinderCondition.FinderCustomizerType.condition,
                                 new FinderCustomizer() {
                public void append(HqlCreator creator) {
                    creator.addGroupBy(ConditionFactory
                        .groupby(Task.class, fieldName));
                }
            });

        // Although findTasks is called, the custom select makes each row an Object[] rather than a
        // Task.
        List result = this.getTaskSearchService().findTasks(finder);

        if (CollectionUtils.isEmpty(result)) {
            log.fine("user:" + userName + "have no active task");
            // Returns an empty map rather than null when the user has no unfinished tasks.
            return new HashMap<String, Long>(0);
        }

        Map<String, Long> map = new HashMap<String, Long>();
        // Example: rows [3, "approve"] and [1, "review"] become {"approve"=3, "review"=1}. A null
        // field value becomes the key "null" through String.valueOf.
        for (int i = 0; i < result.size(); i++) {
            Object[] item = (Object[]) result.get(i);
            map.put(String.valueOf(item[1]),
                    Long.valueOf(item[0].toString()));
        }

        return map;
    }

    public Map<TaskUniqueDefinition, Long> countUnfinishTaskOfUserGroupbyTaskUniqueDefine(String userName) {

        if (StringUtils.isBlank(userName)) {
            throw new IllegalArgumentException("userName:" + userName);
        }

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        // Selects count, taskDefineId, processDefineId and taskName in that order, and groups by
        // the two definition ids. Each returned row is therefore [count, taskDefineId,
        // processDefineId, taskName].
        finder.addExeMan(userName).addTaskStatus(TaskStatus.unfinish)
            .addProcessStatus(ProcessStatus.unfinish)
            .addFinderCustomizer(WfFinderCondition.FinderCustomizerType.select,
                                 new FinderCustomizer() {
                                     public void append(HqlCreator creator) {
                                         creator.func(Task.class, "id",
                                                      FuncType.COUNT);
                                         creator.addSelect(Task.class,
                                                           "taskDefineId");
                                         creator.addSelect(Task.class,
                                                           "processDefineId");
                                         creator.addSelect(Task.class,
                                                           "taskName");
                                     }
                                 })
            .addFinderCustomizer(WfFinderCondition.FinderCustomizerType.condition,
                                 new FinderCustomizer() {
                                     public void append(HqlCreator creator) {
                                         creator.addGroupBy(ConditionFactory
                                             .groupby(Task.class,
                                                      "taskDefineId"));
                                         creator.addGroupBy(ConditionFactory
                                             .groupby(Task.class,
                                                      "processDefineId"));
                                     }
                                 });

        List result = this.getTaskSearchService().findTasks(finder);

        if (CollectionUtils.isEmpty(result)) {
            log.fine("user:" + userName + "have no active task. result:"
                     + result);
            return new HashMap<TaskUniqueDefinition, Long>(0);
        }

        Map<TaskUniqueDefinition, Long> ret = new HashMap<TaskUniqueDefinition, Long>();
        for (int i = 0; i < result.size(); i++) {
            Object[] item = (Object[]) result.get(i);
            // Rows missing either grouping value are dropped. A null task name at index 3 is not
            // checked and becomes "null".
            if (item[1] == null || item[2] == null) {
                continue;
            }
            // Example: the row [2, "t1", "p1", "Review"] maps TaskUniqueDefinition("t1", "p1",
            // "Review") to 2.
            ret.put(new TaskUniqueDefinition(
                                             String.valueOf(item[1]),
                                             String.valueOf(item[2]),
                                             String.valueOf(item[3])),
                    Long.valueOf(item[0].toString()));
        }

        return ret;
    }

    /**
     * 根据给定任务主键\候选人名称 判断是否在候选人中
     */
    public boolean containMatchTaskExeman(Long taskId, String taskExeman) {
        // The comparison is exact and case-sensitive against each stored executor name, and the
        // first match returns true.
        if (taskId == null || StringUtils.isBlank(taskExeman)) {
            throw new IllegalArgumentException("taskId:" + taskId + " taskExeman:"
                                               + taskExeman);
        }
        List<TaskExeMan> listExemans = this.findTaskExemanByTaskId(taskId);
        for (TaskExeMan tem : listExemans) {
            if (taskExeman.equals(tem.getExeMan())) {
                return true;
            }
        }
        return false;
    }

    public List<Map<String, Object>> findTaskInfoByBoId(Long boId) {
        // Builds one map per unfinished task of an unfinished process linked to the business
        // object, keyed taskName and operator. Each task costs one extra executor query.
        if (boId == null) {
            throw new IllegalArgumentException("boId:" + boId);
        }

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addBoId(boId).addProcessStatus(ProcessStatus.unfinish)
            .addTaskStatus(TaskStatus.unfinish);

        List<Task> taskList = this.getTaskSearchService().findTasks(finder);
        if (CollectionUtils.isNotEmpty(taskList)) {
            for (Task task : taskList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("taskName", task.getTaskName());
                StringBuilder strName = new StringBuilder("");
                List<TaskExeMan> taskExemanList = this
                    .findTaskExemanByTaskId(task.getId());
                if (CollectionUtils.isNotEmpty(taskExemanList)) {
                    for (TaskExeMan exeMan : taskExemanList) {
                        strName.append(exeMan.getExeMan()).append(",");
                    }
                    // Removes the trailing comma, so executors "a" and "b" give "a,b"; a task with
                    // no executors gets an empty operator string.
                    strName.deleteCharAt(strName.length() - 1);
                }
                map.put("operator", strName.toString());
                list.add(map);
            }
        }

        // An empty list, never null, when nothing matches.
        return list;
    }

    /**
     * No null or empty check is made; the list goes straight into the any-of id condition together
     * with the layUp tag.
     */
    public List<Task> findLayUpTaskByIds(List<Long> layUpTaskIdList) {

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.setLayUpTag(LayUpTag.layUp);
        finder.addTaskIdAll(layUpTaskIdList);

        List<Task> layUpTaskList =
                                   this.getTaskSearchService()
                                       .findTasks(finder);
        return layUpTaskList;
    }

    /**
     * Same as findLayUpTaskByIds but keeps only tasks tagged normal.
     */
    public List<Task> findNormalTaskByIds(List<Long> taskIdList) {

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.setLayUpTag(LayUpTag.normal);
        finder.addTaskIdAll(taskIdList);

        List<Task> layUpTaskList =
                                   this.getTaskSearchService()
                                       .findTasks(finder);
        return layUpTaskList;
    }

    /**
     * Adds no lay-up filter, so laid-up and normal tasks are both returned.
     */
    public List<Task> findTaskByIds(List<Long> taskIdList) {

        WfFinderCondition finder =
                                   WfFinderConditionFactory.getFinderCondtion();
        finder.addTaskIdAll(taskIdList);

        List<Task> layUpTaskList =
                                   this.getTaskSearchService()
                                       .findTasks(finder);
        return layUpTaskList;
    }

    public Model getModelOfTask(Long taskId) {
        // A null id returns null without a query.
        if (taskId == null) {
            return null;
        }

        HqlCreator creator = HqlCreatorFactory.getCreator();
        // Joins the task to its process instance by processInstanceId, then to the model sharing
        // that instance's processDefineId. If several models share one definition, the first row
        // is used, since no ordering is added.
        creator.addSelectBo(Model.class)
            .addFrom(Model.class, null)
            .addFrom(ProcessInstance.class, null)
            .addFrom(Task.class, null)
            .addAndWhere(ConditionFactory.eq(Task.class, "id", taskId))
            .addAndWhere(ConditionFactory.join(ProcessInstance.class, "id",
                                               Task.class, "processInstanceId"))
            .addAndWhere(ConditionFactory.join(Model.class, "processDefineId",
                                               ProcessInstance.class, "processDefineId"));

        List<Model> modelList = getTaskDao().findByHql(Model.class,
                                                       creator.getHql(), creator.getParams());

        if (CollectionUtils.isEmpty(modelList)) {
            log.fine("find model, get empty result. modelList:"
                     + modelList + " taskId:" + taskId);
            return null;
        }

        return modelList.get(0);
    }

    public String getTaskNameByTaskDefineId(String processDefineId, String taskDefineId) {

        // Blank arguments log a warning and return null instead of calling the workflow engine.
        if (StringUtils.isBlank(processDefineId) || StringUtils.isBlank(taskDefineId)) {
            log.warning("processDefineId:" + processDefineId + " taskDefineId:" + taskDefineId);
            return null;
        }

        return workflowAccessor.getTaskNameByDefineId(processDefineId, taskDefineId);
    }

    public String getTaskNameByTaskDefineId(Long taskId, String taskDefineId) {

        // Finds the task's process definition id through its process instance, then resolves the
        // name through the String overload. A null id returns null without a query.
        if (taskId == null) {
            return null;
        }

        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addSelect(ProcessInstance.class, "processDefineId")
            .addFrom(ProcessInstance.class, null)
            .addFrom(Task.class, null)
            .addAndWhere(ConditionFactory.eq(Task.class, "id", taskId))
            .addAndWhere(ConditionFactory.join(ProcessInstance.class, "id",
                                               Task.class, "processInstanceId"));

        List result = getTaskDao().findByHql(creator.getHql(), creator.getParams());

        // The query selects one column, so each row is the processDefineId itself.
        if (CollectionUtils.isEmpty(result) || result.get(0) == null) {
            log.fine("find taskName, get empty result. result:" + result
                     + " taskId:" + taskId);
            return null;
        }

        // String.valueOf returns a String, so overload resolution picks the processDefineId
        // version rather than calling this method again.
        return getTaskNameByTaskDefineId(String.valueOf(result.get(0)),
                                         taskDefineId);
    }

    /**
     * The accessors below expose the collaborators; the service methods above reach taskDao,
     * taskExeManDao, taskSearchService and taskActivateRecordDao through these getters.
     */
    public TaskDao getTaskDao() {
        return this.taskDao;
    }

    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

    public TaskExeManDao getTaskExeManDao() {
        return this.taskExeManDao;
    }

    public void setTaskExeManDao(TaskExeManDao taskExeManDao) {
        this.taskExeManDao = taskExeManDao;
    }

    public TaskSearchService getTaskSearchService() {
        return this.taskSearchService;
    }

    public void setTaskSearchService(TaskSearchService taskSearchService) {
        this.taskSearchService = taskSearchService;
    }

    public ActivitiTemplate getActivitiAccessor() {
        return this.activitiAccessor;
    }

    public void setActivitiAccessor(ActivitiTemplate activitiAccessor) {
        this.activitiAccessor = activitiAccessor;
    }

    public TaskAssignService getTaskAssignService() {
        return this.taskAssignService;
    }

    public void setTaskAssignService(TaskAssignService taskAssignService) {
        this.taskAssignService = taskAssignService;
    }

    public TaskLocalService getTaskLocalService() {
        return this.taskLocalService;
    }

    public void setTaskLocalService(TaskLocalService taskLocalService) {
        this.taskLocalService = taskLocalService;
    }

    public DelegationTaskTraceService getDelegationTaskTraceService() {
        return this.delegationTaskTraceService;
    }

    public void setDelegationTaskTraceService(DelegationTaskTraceService delegationTaskTraceService) {
        this.delegationTaskTraceService = delegationTaskTraceService;
    }

    public TaskActivateRecordDao getTaskActivateRecordDao() {
        return this.taskActivateRecordDao;
    }

    public void setTaskActivateRecordDao(TaskActivateRecordDao taskActivateRecordDao) {
        this.taskActivateRecordDao = taskActivateRecordDao;
    }

    public WorkflowOperations getWorkflowAccessor() {
        return workflowAccessor;
    }

    public void setWorkflowAccessor(WorkflowOperations workflowAccessor) {
        this.workflowAccessor = workflowAccessor;
    }

}
