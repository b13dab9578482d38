package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.integration.bo.DelegationTaskTrace;
import com.baidu.rigel.service.workflow.integration.dao.DelegationTaskTraceDao;

/**
 * 
 * 委托任务Dao实现类
 * 
 * 
 */
public class DelegationTaskTraceDaoImpl extends GenericDaoImpl<DelegationTaskTrace, Long> implements
        DelegationTaskTraceDao {

}
