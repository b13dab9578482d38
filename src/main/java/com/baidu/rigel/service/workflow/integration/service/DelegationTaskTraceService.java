/*
 * Declares creation and lookup of delegation trace records for tasks, either paged by finder
 * condition or by a single task id.
 */
package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.common.finder.FinderCondition;
import com.baidu.rigel.service.workflow.integration.bo.DelegationTaskTrace;
import com.baidu.rigel.service.workflow.integration.bo.Task;

import java.util.List;

/**
 * 代办任务史服务类
 */
public interface DelegationTaskTraceService {

    /**
     * One call covers many tasks and many executors at once and returns the created traces.
     */
    List<DelegationTaskTrace> createDelegationTaskTrace(List<Task> tasks, List<String> exeMans, String exeType,
            String extra);

    /**
     * Paged lookup; it is declared to throw any checked Exception.
     */
    PagineBean findDelegationTaskTraces(FinderCondition condition, final PagineBean page) throws Exception;

    List<DelegationTaskTrace> findDelegationTaskTraces(Long taskId);
}
