package com.baidu.rigel.service.workflow.api;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;

/**
 * 任务操作拦截器.
 */
public interface TaskOperationInteceptor {
    
    /**
     * 操作类型 .
     * 
     * @return 处理的操作类型
     */
    WorkflowOperations.PROCESS_OPERATION_TYPE handleOpeationType();
    
    /**
     * 前置处理.
     * 
     * @param task 任务对象
     * @throws ProcessException 流程异常
     */
    void preOperation(Object task) throws ProcessException;
    
    /**
     * 后置处理.
     * 
     * @param taskId 任务ID
     * @throws ProcessException 流程异常
     */
    void postOperation(String taskId) throws ProcessException;
    
}
