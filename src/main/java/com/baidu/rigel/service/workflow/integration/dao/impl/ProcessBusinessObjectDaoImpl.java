/*
 * Queries ProcessBusinessObject rows, which link process instances to business data, by either
 * side of that link. Both finders follow one pattern. Each rejects a null key, builds a query with
 * HqlCreator from a from-clause and one equality condition, then passes the query text and its
 * parameters to the inherited findByHql.
 */
package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.dao.ProcessBusinessObjectDao;

import java.util.List;

/**
 * 
 * 流程实例和业务数据Dao实现类
 * 
 * 
 */
public class ProcessBusinessObjectDaoImpl extends GenericDaoImpl<ProcessBusinessObject, Long> implements
        ProcessBusinessObjectDao {

    @Override
    public List<ProcessBusinessObject> findByProcessId(Long processInstanceId) {
        // A null key is rejected up front with IllegalArgumentException, whose message reads
        // "processInstanceId:null".
        if (processInstanceId == null) {
            throw new IllegalArgumentException("processInstanceId:" + processInstanceId);
        }

        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addFrom(ProcessBusinessObject.class, null);
        creator.addAndWhere(
                ConditionFactory.eq(ProcessBusinessObject.class, "processInstanceId", processInstanceId));
        // All matching rows are returned as a list, not just the first.
        return findByHql(ProcessBusinessObject.class, creator.getHql(), creator.getParams());
    }

    @Override
    public List<ProcessBusinessObject> findByBoId(Long boId) {
        if (boId == null) {
            throw new IllegalArgumentException("boId:" + boId);
        }

        HqlCreator creator = HqlCreatorFactory.getCreator();
        creator.addFrom(ProcessBusinessObject.class, null);
        // Same shape as findByProcessId, but filtered on boId.
        creator.addAndWhere(ConditionFactory.eq(ProcessBusinessObject.class, "boId", boId));
        return findByHql(ProcessBusinessObject.class, creator.getHql(), creator.getParams());
    }

}
