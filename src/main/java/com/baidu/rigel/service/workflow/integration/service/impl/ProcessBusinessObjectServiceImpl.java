/*
 * Links process instances to business objects through ProcessBusinessObject rows, and queries
 * across that link. create stores a new link row. getBusinessObjectByProcessInstanceId builds an
 * HQL join from the business object's class to the link table. getMatchedTask goes from a business
 * object id to its running process instances via ProcessService, then to the user's unfinished
 * tasks via TaskService, and then filters them by task definition id. The DAO and both services
 * are injected by setters.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.dao.ProcessBusinessObjectDao;
import com.baidu.rigel.service.workflow.integration.service.ProcessBusinessObjectService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.Assert;

/**
 * 
 * ProcessBusinessObjectServiceImpl
 * 
 */
public class ProcessBusinessObjectServiceImpl implements ProcessBusinessObjectService {
    private static Logger log = Logger.getLogger(ProcessBusinessObjectServiceImpl.class.getName());
    /** processBusinessDao. */
    private ProcessBusinessObjectDao processBusinessDao;
    /** processService. */
    private ProcessService processService;
    /** taskService. */
    private TaskService taskService;

    /**
     * The passed object only supplies its runtime class, which is used as the entity to select and
     * join; its field values play no part in the query. The result is cast to T unchecked.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public <T> T getBusinessObjectByProcessInstanceId(T businessObject, Long processInstanceId) {
        // Either argument being null throws IllegalArgumentException before the query is built.
        if (processInstanceId == null || businessObject == null) {
            throw new IllegalArgumentException("processInstanceId:" + processInstanceId + " t:" + businessObject);
        }
        // select a from A a, ProcessBusinessObject b where a.id = b.boId and b.processInstanceId = ?
        HqlCreator hql = HqlCreatorFactory.getCreator();
        // The selected entity and the first FROM entry are the business object's class, so the
        // class must be a mapped entity with an id property.
        hql.addSelectBo(businessObject.getClass());
        hql.addFrom(businessObject.getClass(), null);
        hql.addFrom(ProcessBusinessObject.class, null);
        hql.addAndWhere(ConditionFactory.join(businessObject.getClass(), "id",
                ProcessBusinessObject.class, "boId"));
        // The instance id is bound as a query parameter rather than placed into the HQL text.
        hql.addAndWhere(ConditionFactory.eq(ProcessBusinessObject.class, "processInstanceId", processInstanceId));
        List<T> list = getProcessBusinessDao().findByHql(hql.getHql(), hql.getParams());
        // Only the first row is returned. No match gives null, and extra matches are not reported.
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public ProcessBusinessObject create(Long processInstanceId, Long businessObjectId) {
        // Both ids are required; Assert throws IllegalArgumentException when either is null.
        Assert.notNull(processInstanceId, "processInstanceId:" + processInstanceId);
        Assert.notNull(businessObjectId, "businessObjectId:" + businessObjectId);
        ProcessBusinessObject pbo = new ProcessBusinessObject();
        pbo.setBoId(businessObjectId);
        pbo.setProcessInstanceId(processInstanceId);
        log.fine("create processBusinessObject" + pbo);
        getProcessBusinessDao().saveEntity(pbo);
        // The object returned is the same one passed to saveEntity.
        return pbo;
    }

    @Override
    public List<Task> getMatchedTask(Long businessObjectId, String taskDefineId, String ucname) {
        // All three arguments are required; a null id or a blank taskDefineId or ucname throws
        // IllegalArgumentException.
        Assert.notNull(businessObjectId);
        Assert.hasText(taskDefineId);
        Assert.hasText(ucname);
        List<ProcessInstance> list = getProcessService().getRunningProcessesByBOId(businessObjectId);
        if (CollectionUtils.isEmpty(list)) {
            log.fine("not found processing process instance by boId:" + businessObjectId);
            // Both empty cases return a new empty list, never null.
            return new ArrayList<Task>(0);
        }
        // Looks up the user's tasks across all the running instances, limited to unfinished
        // status.
        List<Task> taskList = getTaskService().findTasksOfUser(ucname, list, TaskStatus.unfinish);
        if (CollectionUtils.isEmpty(taskList)) {
            log.fine("not found running task instance by ucname:" + ucname + " ,boId:" + businessObjectId);
            return new ArrayList<Task>(0);
        }
        // Only tasks whose definition id equals taskDefineId exactly are kept. For example, tasks
        // with definition ids [approve, review, approve] and taskDefineId approve give two tasks.
        List<Task> result = new ArrayList<Task>(2);
        for (Task task : taskList) {
            if (taskDefineId.equals(task.getTaskDefineId())) {
                result.add(task);
            }
        }
        taskList = null;
        return result;
    }

    public final ProcessBusinessObjectDao getProcessBusinessDao() {
        return processBusinessDao;
    }

    public final void setProcessBusinessDao(ProcessBusinessObjectDao processBusinessDao) {
        this.processBusinessDao = processBusinessDao;
    }

    public final ProcessService getProcessService() {
        return processService;
    }

    public final void setProcessService(ProcessService processService) {
        this.processService = processService;
    }

    public final TaskService getTaskService() {
        return taskService;
    }

    public final void setTaskService(TaskService taskService) {
        this.taskService = taskService;
    }

}
