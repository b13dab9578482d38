package com.baidu.rigel.service.workflow.api;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;

import java.util.Map;

/**
 * 创建流程的拦截器.
 */
public interface ProcessCreateInteceptor {
    
    /**
     * 创建流程之前操作.
     * 
     * @param process 流程对象
     * @param operator 操作人
     * @param processId 流程ID
     * @param params 参数列表
     * @return 信息
     * @throws ProcessException 异常
     */
    Object preOperation(Object process, Object operator, Long processId, Map<String, Object> params)
            throws ProcessException;
    
    /**
     * 创建流程后操作.
     * 
     * @param process 流程对象
     * @param processId 流程ID
     * @param info 信息
     * @throws ProcessException 异常
     */
    void postOperation(Object process, Long processId, Object info) throws ProcessException;
}
