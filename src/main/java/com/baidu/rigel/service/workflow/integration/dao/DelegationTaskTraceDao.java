package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.DelegationTaskTrace;

/**
 * TODO:委托任务跟踪Dao
 *
 */
public interface DelegationTaskTraceDao extends GenericDao<DelegationTaskTrace, Long> {
}
