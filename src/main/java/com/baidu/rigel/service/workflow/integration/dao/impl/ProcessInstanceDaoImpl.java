/*
 * Finds the workflow's own process-instance record from the id the engine generated. The lookup
 * expects at most one match: it returns null for none and fails for duplicates.
 */
package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.dao.ProcessInstanceDao;

import java.util.List;

import org.springframework.util.Assert;

/**
 * 流程实例Dao实现类
 * 
 */
public class ProcessInstanceDaoImpl extends GenericDaoImpl<ProcessInstance, Long> implements
        ProcessInstanceDao {

    @Override
    public ProcessInstance findByEngineProcessInstanceId(String engineProcessInstanceId) {
        // Spring's hasText throws IllegalArgumentException for a null, empty or whitespace-only
        // id, before any query is built.
        Assert.hasText(engineProcessInstanceId, "engineProcessInstanceId:" + engineProcessInstanceId);

        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addSelectBo(ProcessInstance.class);
        creator.addFrom(ProcessInstance.class, null);
        creator.addAndWhere(
                ConditionFactory.eq(ProcessInstance.class, "engineProcessInstanceId",
                        engineProcessInstanceId));
        List<ProcessInstance> list =
                findByHql(ProcessInstance.class, creator.getHql(), creator.getParams());

        if (list == null || list.isEmpty()) {
            return null;
        }

        // Two or more rows for one engine id make Spring's isTrue throw IllegalArgumentException,
        // and its message lists them. Callers therefore get a single instance, null, or an
        // exception.
        Assert.isTrue(list.size() == 1, "found more than one process instance[" + list
                + "] by engineProcessInstanceId:" + engineProcessInstanceId);

        return list.get(0);
    }

}
