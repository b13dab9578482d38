/*
 * Declares condition-based task searches.
 */
package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;

import java.util.List;

public interface TaskSearchService {

    /**
     * Returns an untyped list, unlike findTasks, which returns Task objects.
     */
    List findData(WfFinderCondition wfFinderCondition);

    /**
     * 根据条件查询任务列表
     */
    List<Task> findTasks(WfFinderCondition wfFinderCondition);

}
