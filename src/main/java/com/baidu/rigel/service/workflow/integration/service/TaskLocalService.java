/*
 * Declares local task storage and state changes, and holds TaskStatusMgr, whose static checks and
 * setters keep a task's state as a TaskStatus ordinal. The origin of a suspension is recorded only
 * in prevState: a process-level suspend saves the old state there, while a task-level suspend
 * leaves it null. Because of this, a resume must use the same TaskOptType as the suspend it
 * undoes. The setters only check for null, so the matching canX check is what decides whether a
 * change is valid.
 */
package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;

import java.util.List;

import org.springframework.util.Assert;

/**
 * 本地负责管理Task存储的接口
 */
public interface TaskLocalService {

    /**
     * @see {@link #suspendTasksLocal(List, String, com.baidu.rigel.service.workflow.integration.service.TaskLocalService.TaskOptType)}
     * 
     */
    enum TaskOptType {
        /**
         * optByTask marks a change started on the task itself and optByProcess one cascaded from
         * its process; the choice decides whether prevState is saved or restored.
         */
        optByTask, optByProcess
    }

    /**
     * 负责管理状态改变的方法 提供的方法进行了tasks的状态判断，tasks的状态更新以及状态保持，也会通过dto方法同步至数据库
     * TaskOptType代表不同的类型<br>
     * optByTask: 表示由于Task而引起的状态更新<br>
     * optByProcess: 表示由于Process而引起的状态更新
     *
     */
    List<Task> suspendTasksLocal(List<Task> tasks, String remark, TaskOptType taskOptType);

    /**
     * 负责管理状态改变的方法 提供的方法进行了tasks的状态判断，tasks的状态更新以及状态保持，也会通过dto方法同步至数据库
     *
     */
    List<Task> resumeTasksLocal(List<Task> tasks, String remark, TaskOptType taskOptType);

    /**
     * 负责管理状态改变的方法 提供的方法进行了tasks的状态判断，tasks的状态更新以及状态保持，也会通过dto方法同步至数据库
     *
     */
    List<Task> terminalTasksLocal(List<Task> tasks, String remark);

    /**
     * 创建Task
     *
     */
    Task createTask(Task task);

    /**
     * 保存一个任务
     */
    Task updateTask(Task task);

    /**
     * 批量更新Task
     */
    void batchUpdate(List<Task> tasks);

    /**
     * 上层与引擎对接时，不产生遗漏Task错误处理的辅助方法
     * 
     * @param tasks
     *            需要操作的tasks
     * @param prevLayUpTag
     *            tasks本身需要经过哪些阶段
     */
    void updateLayUpTag(List<Task> tasks, LayUpTag prevLayUpTag);

    /**
     * 封装为新Task对象
     * 
     */
    List<Task> buildNewTasksFromEngineResponse(org.activiti.engine.task.Task engineTask, ProcessInstance dependencyPI);

    /**
     * 批量封装为新Task对象
     * 
     * @param engineTasks
     * @param dependencyPI
     */
    List<Task> buildNewTasksFromEngineResponse(List<org.activiti.engine.task.Task> engineTasks, ProcessInstance dependencyPI);

    /**
     * Task状态管理工具类
     */
    class TaskStatusMgr {

        /**
         * A task-level suspend is allowed only from unfinish. A process-level suspend also accepts
         * a task that is already suspended by the task, so that suspension is stacked under the
         * process one.
         */
        public static Boolean canSuspend(Task task, TaskOptType taskOptType) {
            checkTask(task);
            Assert.notNull(taskOptType);

            if (taskOptType == TaskOptType.optByTask) {
                return isUnfinish(task);
            } else if (taskOptType == TaskOptType.optByProcess) {
                return isUnfinish(task) || isSuspendedByTask(task);
            } else {
                // Reached only if TaskOptType gains a value; a null type was already rejected by
                // Assert.notNull with IllegalArgumentException.
                throw new UnsupportedOperationException("optType:" + taskOptType);
            }
        }

        /**
         * A resume must match the origin of its suspend: a task suspended by its process
         * (prevState set) fails with optByTask, and one suspended by the task (prevState null)
         * fails with optByProcess.
         */
        public static Boolean canResume(Task task, TaskOptType taskOptType) {
            checkTask(task);
            Assert.notNull(taskOptType);

            if (taskOptType == TaskOptType.optByTask) {
                return isSuspendedByTask(task);
            } else if (taskOptType == TaskOptType.optByProcess) {
                return isSuspendedByProcess(task);
            } else {
                throw new UnsupportedOperationException("optType:" + taskOptType);
            }
        }

        /**
         * Either kind of suspend, or unfinish, may be terminated; any other state returns false.
         */
        public static Boolean canTerminal(Task task) {
            checkTask(task);
            return TaskStatus.suspend.ordinal() == task.getState() || TaskStatus.unfinish.ordinal() == task.getState();
        }

        /**
         * Only unfinish tasks can complete, so a suspended task must be resumed first.
         */
        public static Boolean canComplete(Task task) {
            checkTask(task);
            return task != null && TaskStatus.unfinish.ordinal() == task.getState();
        }

        public static void suspendTaskSetStatus(Task task, TaskOptType taskOptType) {
            checkTask(task);
            Assert.notNull(taskOptType);

            // Saves the current state so a process resume can restore it. Example: a task
            // suspended by itself (state suspend, prevState null) that is then suspended by its
            // process ends with prevState set to the suspend ordinal.
            if (taskOptType == TaskOptType.optByProcess) {
                task.setPrevState(task.getState());
                task.setState(TaskStatus.suspend.ordinal());
            } else if (taskOptType == TaskOptType.optByTask) {
                task.setState(TaskStatus.suspend.ordinal());
            } else {
                throw new UnsupportedOperationException("optType:" + taskOptType);
            }
        }

        public static void resumeTaskSetStatus(Task task, TaskOptType taskOptType) {
            checkTask(task);
            Assert.notNull(taskOptType);

            // Restores the saved state and clears prevState. Continuing the example, the task
            // returns to suspend with a null prevState, so it is again suspended by the task.
            if (taskOptType == TaskOptType.optByProcess) {
                task.setState(task.getPrevState());
                task.setPrevState(null);
            } else if (taskOptType == TaskOptType.optByTask) {
                // A task-level resume always returns to unfinish, because only unfinish tasks can
                // be suspended at task level.
                task.setState(TaskStatus.unfinish.ordinal());
            } else {
                throw new UnsupportedOperationException("optType:" + taskOptType);
            }
        }

        public static void terminalTaskSetStatus(Task task) {
            checkTask(task);
            task.setState(TaskStatus.terminal.ordinal());
        }

        public static void completeTaskSetStatus(Task task) {
            checkTask(task);
            task.setState(TaskStatus.finished.ordinal());
        }

        /**
         * The null or non-null prevState is the only record of where a suspend came from, so any
         * code that sets suspend must keep prevState consistent with it.
         */
        private static Boolean isSuspendedByProcess(Task task) {
            return TaskStatus.suspend.ordinal() == task.getState() && task.getPrevState() != null;
        }

        private static Boolean isSuspendedByTask(Task task) {
            return TaskStatus.suspend.ordinal() == task.getState() && task.getPrevState() == null;
        }

        /**
         * States are compared by ordinal, so reordering the TaskStatus constants would change what
         * already stored state values mean.
         */
        private static Boolean isUnfinish(Task task) {
            return TaskStatus.unfinish.ordinal() == task.getState();
        }

        /**
         * Both asserts throw IllegalArgumentException, with a message that embeds the task's
         * toString, or "null".
         */
        private static void checkTask(Task task) {
            Assert.notNull(task, "task:" + task);
            Assert.notNull(task.getState(), "task:" + task);
        }
    }
}
