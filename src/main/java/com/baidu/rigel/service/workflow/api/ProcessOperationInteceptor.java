package com.baidu.rigel.service.workflow.api;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;

/**
 * 流程操作拦截器.
 */
public interface ProcessOperationInteceptor {
    
    /**
     * 操作类型.
     * 
     * @return 处理的操作类型
     */
    WorkflowOperations.PROCESS_OPERATION_TYPE handleOpeationType();
    
    /**
     * 拦截器提供操作前的处理.
     * 
     * @param processId 流程实例ID
     * @param operator 操作人
     * @param comment 操作评论.
     * @throws ProcessException 流程操作异常
     */
    void preOperation(String processId, String operator, String comment) throws ProcessException;
    
    /**
     * 拦截器提供操作完成后的处理.
     * 
     * @param processId 流程实例ID
     * @throws ProcessException 流程操作异常
     */
    void postOperation(String processId) throws ProcessException;
    
}
