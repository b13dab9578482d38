package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;

import java.util.List;

/**
 * 为task分配执行人的服务
 */
public interface TaskAssignService {

    /**
     * The caller's op is passed on unchanged to findAndAssignExeMan, to assignExeMan and to
     * DuringFindAssign.postFindExeMan, so the callback sees the same choice that drove the
     * assignment.
     */
    enum AssignOperation {
        /**
         * The constants are part of this interface's contract. Every implementation has to handle
         * each one, including any constant added later.
         */
        clearExist, addDirectly, mergeExist;
    }

    /**
     * 根据tasks中各任务的类型分配负责人
     * 
     * @param tasks
     *            进入的任务
     * @param addTasks
     *            增加的任务
     * @param removeTasks
     *            删除的任务
     * @param op
     * @param exeManType
     *            人员分配的类型
     * @param exeMan
     *            负责人
     */
    void findAndAssignExeMan(List<Task> tasks, List<Task> addTasks, List<Task> removeTasks, AssignOperation op,
            ExeManType exeManType, String exeMan);

    /**
     * 根据tasks中各任务的类型分配负责人，并在查找负责人后回调
     *
     * @param tasks  进入的任务
     * @param addTasks  增加的任务
     * @param removeTasks  删除的任务
     * @param op 操作类型
     * @param exeManType 负责人类型
     * @param exeMan  负责人
     * @param callback
     *
     */
    void findAndAssignExeMan(List<Task> tasks, List<Task> addTasks, List<Task> removeTasks, AssignOperation op,
            ExeManType exeManType, String exeMan, DuringFindAssign callback);
    /**
     * 根据单个node的类型分配负责人
     * 
     * @param tasks
     * @param exeManType
     * @param exeMan
     */
    void assignExeMan(List<Task> tasks, AssignOperation op, ExeManType exeManType, String exeMan);

    /**
     * 交由工作流引擎对rpDo分配执行人.
     * @param tasks
     * @param addTasks
     * @param removeTasks
     * @param exeManType
     */
    void findExeMan(List<Task> tasks, List<Task> addTasks, List<Task> removeTasks, ExeManType exeManType);

    /**
     * 提供一些灵活的扩展
     * 
     */
    interface DuringFindAssign {
        /**
         * 提供与findAndAssignExeMan() 类似的接口
         * 
         * @param tasks
         * @param addTasks
         * @param removeTasks
         * @param op
         * @param exeManType
         * @param exeMan
         */
        void postFindExeMan(List<Task> tasks, List<Task> addTasks, List<Task> removeTasks, AssignOperation op,
                ExeManType exeManType, String exeMan);

    }
}
