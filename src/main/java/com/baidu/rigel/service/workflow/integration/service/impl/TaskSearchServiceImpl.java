package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;

import java.util.List;

import org.springframework.util.Assert;

public class TaskSearchServiceImpl  implements TaskSearchService {

    private TaskDao taskDao;

    @Override
    public List<Task> findTasks(WfFinderCondition finder) {
        // build() must run before getQl()/getParams(), because the query and its parameters come
        // from it.
        Assert.notNull(finder);
        finder.build();
        return this.getTaskDao().findByHql(Task.class, finder.getQl(), finder.getParams());
    }

    @Override
    public List findData(WfFinderCondition finder) {
        Assert.notNull(finder);
        finder.build();
        return this.getTaskDao().findByHql(finder.getQl(), finder.getParams());
    }

    // ============ getter & setter ===================

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

}
