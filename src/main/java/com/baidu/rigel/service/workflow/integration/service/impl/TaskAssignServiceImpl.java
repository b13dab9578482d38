/*
 * Finds executors for tasks by role tag, stores them as TaskExeMan records and announces the
 * outcome through Spring events. findAndAssignExeMan drives the flow: findExeMan sorts the input
 * into the caller's found and not-found lists, an optional hook sees those lists, assignExeMan
 * stores the found list under one of three modes and publishes a success event, and a fail event
 * follows if any task found no executor. The task lists are shared and changed in place: tasks get
 * new executor lists and the caller's result lists are filled. The event publisher is injected by
 * the Spring container through ApplicationEventPublisherAware and must be present before
 * assignment.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.api.exception.TaskUnExecutableException;
import com.baidu.rigel.service.workflow.api.finder.RoleTagRelationalManFinder;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.dao.TaskExeManDao;
import com.baidu.rigel.service.workflow.integration.event.TaskAssignFailEvent;
import com.baidu.rigel.service.workflow.integration.event.TaskAssignSuccessEvent;
import com.baidu.rigel.service.workflow.integration.service.TaskAssignService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

/**
 * 工作流任务分配<br>
 * <p>
 * 处理流程:<br>
 * 1.查找 {@link #findExeMan(List, List, List, ExeManType)} <br>
 * 找不到责任人的task保持在原tasks列表里<br>
 * 无法执行的任务，集中在另一个list<br>
 * 2.TaskExeMan需要保存进db{@link #assignExeMan(List, AssignOperation, ExeManType, String)}
 */
public class TaskAssignServiceImpl implements TaskAssignService,
                                             ApplicationEventPublisherAware {

    /**
     * Logs list sizes and per-task find results at FINE.
     */
    private static Logger log = Logger.getLogger(TaskAssignServiceImpl.class
            .getName());

    /** task dao */
    private TaskDao taskDao;

    /** task责任人dao */
    private TaskExeManDao taskExeManDao;

    /** 任务查找 */
    private TaskSearchService taskSearchService;

    /** 责任人查找 */
    private RoleTagRelationalManFinder roleTagRelationalManFinder;

    /** spring 事件广播器 */
    private ApplicationEventPublisher applicationEventPublisher;

    /**
     * Same as the hooked overload with no hook.
     */
    @Override
    public void findAndAssignExeMan(List<Task> taskList,
                                    List<Task> tasksAssignSucc, List<Task> tasksAssignFail,
                                    AssignOperation assignOperation, ExeManType exeManType,
                                    String comment) {
        this.findAndAssignExeMan(taskList, tasksAssignSucc,
                                 tasksAssignFail, assignOperation, exeManType, comment, null);
    }

    @Override
    public void findAndAssignExeMan(
                                    List<Task> taskList,
                                    List<Task> tasksAssignSucc,
                                    List<Task> tasksAssignFail,
                                    AssignOperation assignOperation,
                                    ExeManType exeManType,
                                    String comment,
                                    com.baidu.rigel.service.workflow.integration.service.TaskAssignService.DuringFindAssign duringFindAssign) {
        // Both result lists must be non-null and empty, because findExeMan only appends to them.
        Assert.notNull(taskList);
        Assert.isTrue(tasksAssignSucc != null
                      && tasksAssignSucc.size() == 0);
        Assert.isTrue(tasksAssignFail != null && tasksAssignFail.size() == 0);
        Assert.notNull(assignOperation);
        Assert.notNull(exeManType);
        this.findExeMan(taskList, tasksAssignSucc, tasksAssignFail,
                        exeManType);

        // The hook gets the filled lists after finding and before anything is saved.
        if (duringFindAssign != null) {
            duringFindAssign.postFindExeMan(taskList, tasksAssignSucc,
                                            tasksAssignFail, assignOperation, exeManType, comment);
        }
        // With an empty success list assignExeMan returns early, so no success event is published.
        this.assignExeMan(tasksAssignSucc, assignOperation,
                          exeManType, comment);

        // The fail event is published only after the found tasks have been stored.
        if (tasksAssignFail.size() > 0) {
            // 如果还有查不到责任人的tasks，则需要发出警告
            applicationEventPublisher.publishEvent(new TaskAssignFailEvent(
                    tasksAssignFail, exeManType, assignOperation, comment));
        }
    }

    /**
     * 指定任务责任人<br>
     */
    @Override
    public void assignExeMan(List<Task> taskListWithUnpersistedExeMan,
                             AssignOperation assignOperation, ExeManType exeManType,
                             String comment) {
        Assert.notNull(taskListWithUnpersistedExeMan);
        Assert.notNull(assignOperation);
        Assert.notNull(exeManType);

        // An empty list saves nothing and publishes no event.
        if (taskListWithUnpersistedExeMan.size() == 0) {
            log.fine("taskListWithUnpersistedExeMan.size() == 0");
            return;
        }
        // Every task needs a database id, because stored executors are looked up and linked by it.
        this.checkTaskId(taskListWithUnpersistedExeMan);

        // clearExist deletes all stored executors of each task and then saves the new ones;
        // mergeExist drops new entries whose name is already stored and saves the rest;
        // addDirectly saves everything unchecked. Example for mergeExist: stored {u1}, new [u1,
        // u2] → only u2 is saved and the task's list becomes [u2].
        if (assignOperation == AssignOperation.clearExist) {
            this.clearExeManInDB(taskListWithUnpersistedExeMan);
            this.saveExeManInDB(taskListWithUnpersistedExeMan);
        } else if (assignOperation == AssignOperation.mergeExist) {
            this.removeExistExeMan(taskListWithUnpersistedExeMan);
            this.saveExeManInDB(taskListWithUnpersistedExeMan);
        } else if (assignOperation == AssignOperation.addDirectly) {
            this.saveExeManInDB(taskListWithUnpersistedExeMan);
        } else {
            // Any other mode throws before anything is saved or published.
            throw new UnsupportedOperationException();
        }

        // Published after saving, with the same task objects; in mergeExist mode their executor
        // lists hold only the newly added names.
        applicationEventPublisher.publishEvent(new TaskAssignSuccessEvent(
                taskListWithUnpersistedExeMan, exeManType, assignOperation,
                comment));
    }

    @Override
    public void findExeMan(List<Task> allTasks,
                           List<Task> tasksFindSucc, List<Task> tasksFindFail,
                           ExeManType exeManType) {
        Assert.notNull(allTasks);
        Assert.notNull(tasksFindFail);
        Assert.notNull(tasksFindSucc);
        Assert.notNull(exeManType);

        // 通过tag role查找人
        for (Task newTask : allTasks) {
            try {
                // The finder is asked once per task with its role tag, engine instance id, engine
                // activity id and process instance id.
                String[] exeMans = this.getRoleTagRelationalManFinder()
                        .findTaskExemans(
                                         newTask.getTaskRoleTag(),
                                         newTask.getEngineProcessInstanceId(),
                                         newTask.getEngineActivityId(),
                                         newTask.getProcessInstanceId());
                // A null or empty result is thrown as TaskUnExecutableException and caught below,
                // so the task lands in the fail list like one whose finder threw that exception;
                // any other exception leaves the loop with the lists partly filled.
                if (exeMans == null || exeMans.length == 0) {
                    throw new TaskUnExecutableException("exeMans:" + exeMans);
                } else {
                    // One TaskExeMan per returned name, repeats kept; the task id given here may
                    // be null, but saveExeManInDB sets it again.
                    List<TaskExeMan> exeManList = new ArrayList<TaskExeMan>(
                            exeMans.length);
                    for (String s : exeMans) {
                        TaskExeMan man = new TaskExeMan(s, exeManType,
                                newTask.getId());
                        exeManList.add(man);
                    }
                    // Replaces any executors already on the task object, which is then added to
                    // the success list.
                    newTask.setExeMans(exeManList);
                    log.fine("buildNewTasksFromEngineResponse success:"
                             + newTask + "exeMans:"
                             + ObjectUtils.getDisplayString(exeMans));
                    tasksFindSucc.add(newTask);
                }

            } catch (TaskUnExecutableException e) {
                // 找不到任务责任人
                log.fine("buildNewTasksFromEngineResponse fail:" + newTask);
                tasksFindFail.add(newTask);
            }
        }

    }

    protected void saveExeManInDB(
                                  List<Task> taskListWithUnpersistedExeman) {
        // Gathers the executors of all tasks into one list and saves it in a single
        // saveOrUpdateAll call; tasks with null or empty executor lists add nothing, so the call
        // may get an empty list.
        Assert.notNull(taskListWithUnpersistedExeman);
        List<TaskExeMan> exeManList = new ArrayList<TaskExeMan>();
        for (Task task : taskListWithUnpersistedExeman) {
            Assert.notNull(task);
            Assert.notNull(task.getId(), "please use PO" + task);
            if (CollectionUtils.isNotEmpty(task.getExeMans())) {
                for (TaskExeMan man : task.getExeMans()) {
                    Assert.notNull(man);
                    // Links each executor to its task's database id, overwriting whatever id it
                    // was built with.
                    man.setTaskId(task.getId());
                }
                exeManList.addAll(task.getExeMans());
            }
        }
        log.fine("persistant exeManList. " + exeManList.size());
        this.getTaskExeManDao().saveOrUpdateAll(exeManList);
    }

    /**
     * Loads the stored executors of every task and deletes them in one batch, skipping the delete
     * when none exist.
     */
    protected void clearExeManInDB(List<Task> taskList) {
        Assert.notNull(taskList);

        List<TaskExeMan> toBeClear = new ArrayList<TaskExeMan>();

        for (Task task : taskList) {
            Assert.notNull(task);
            Assert.notNull(task.getId(), "please use PO" + task);

            List<TaskExeMan> exeMans = this.getTaskExeManDao()
                    .findExemansByTaskId(task.getId());
            toBeClear.addAll(exeMans);
        }

        if (toBeClear.size() > 0) {
            log.fine("persistant exeManList. " + toBeClear.size());
            this.getTaskExeManDao().deleteBatch(toBeClear);
        }
    }

    /**
     * Compares only the executor name string against the stored rows, so a stored name with
     * another ExeManType still counts as existing.
     */
    protected void removeExistExeMan(
                                     List<Task> taskListWithUnpersistedExeMan) {
        Assert.notNull(taskListWithUnpersistedExeMan);

        for (Task task : taskListWithUnpersistedExeMan) {
            Assert.notNull(task);
            Assert.notNull(task.getId(), "please use PO" + task);

            // 原有的任务责任人
            List<TaskExeMan> originalExemans = this.getTaskExeManDao()
                    .findExemansByTaskId(task.getId());
            Set<String> originalExeManSet = new HashSet<String>();
            for (TaskExeMan exeMan : originalExemans) {
                originalExeManSet.add(exeMan.getExeMan());
            }

            // 将已经存在的去掉
            if (task.getExeMans() != null) {
                // Tasks whose executor list is null are left as they are.
                List<TaskExeMan> notExistExeMan = new ArrayList<TaskExeMan>();
                for (TaskExeMan exeMan : task.getExeMans()) {
                    if (!originalExeManSet.contains(exeMan.getExeMan())) {
                        notExistExeMan.add(exeMan);
                    }
                }
                // The task keeps only names not yet stored, so a later save inserts no repeats of
                // them.
                task.setExeMans(notExistExeMan);
            }
        }
    }

    /**
     * Fails on the first null task or task without id, before any database work starts.
     */
    protected void checkTaskId(List<Task> taskList) {
        Assert.notNull(taskList);
        for (Task task : taskList) {
            if (task == null || task.getId() == null) {
                throw new IllegalArgumentException("please use PO");
            }
        }

    }

    /**
     * @return the taskDao
     */
    public TaskDao getTaskDao() {
        return taskDao;
    }

    /**
     * @param taskDao the taskDao to set
     */
    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

    /**
     * @return the taskExeManDao
     */
    public TaskExeManDao getTaskExeManDao() {
        return taskExeManDao;
    }

    /**
     * @param taskExeManDao the taskExeManDao to set
     */
    public void setTaskExeManDao(TaskExeManDao taskExeManDao) {
        // Must be set before assignment, since all three modes save through this DAO and two of
        // them read from it first.
        this.taskExeManDao = taskExeManDao;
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

    /**
     * @return the roleTagRelationalManFinder
     */
    public RoleTagRelationalManFinder getRoleTagRelationalManFinder() {
        return roleTagRelationalManFinder;
    }

    /**
     * @param roleTagRelationalManFinder the roleTagRelationalManFinder to set
     */
    public void setRoleTagRelationalManFinder(
                                              RoleTagRelationalManFinder roleTagRelationalManFinder) {
        // Must be set before findExeMan, which calls it for every task.
        this.roleTagRelationalManFinder = roleTagRelationalManFinder;
    }

    /**
     * @return the applicationEventPublisher
     */
    public ApplicationEventPublisher getApplicationEventPublisher() {
        return applicationEventPublisher;
    }

    /**
     * @param applicationEventPublisher the applicationEventPublisher to set
     */
    @Override
    public void setApplicationEventPublisher(
                                             ApplicationEventPublisher applicationEventPublisher) {
        // Called by the Spring container; without it both publishEvent calls fail.
        this.applicationEventPublisher = applicationEventPublisher;
    }

}
