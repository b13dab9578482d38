package com.baidu.rigel.service.workflow.api;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.api.exception.TaskInitialException;

import java.util.Map;

/**
 * 任务全生命周期拦截器 <br />
 */
public interface TaskLifecycleInteceptor {
    
    /**
     * 任务初始化.
     * 
     * @param task 任务对象
     * @throws TaskInitialException 任务初始化异常
     */
    void init(Object task) throws TaskInitialException;
    
    /**
     * 任务完成之前的处理.
     * 
     * @param task 任务对象
     * @return 返回流程数据
     * @throws ProcessException 流程异常
     */
    Map<String, Object> preComplete(Object task) throws ProcessException;
    
    /**
     * 任务完成时的处理.
     * 
     * @param task 任务对象
     * @throws ProcessException 流程异常
     */
    void postComplete(Object task) throws ProcessException;
    
    /**
     * 任务完成之后的处理.
     * 
     * @param task 任务对象
     * @throws ProcessException 流程异常
     */
    void afterComplete(Object task) throws ProcessException;
    
    /**
     * 异常发生时启动的处理机制.
     * 
     * @param exception 异常
     * @param task 拦截器
     */
    void onExceptionOccurred(Exception exception, TaskLifecycleInteceptor task);
}
