/*
 * Casts the untyped task argument to ActivitiTaskExecutionContext and forwards init, preComplete
 * and postComplete to protected do-hooks that do nothing. afterComplete and onExceptionOccurred
 * are empty too.
 */
package com.baidu.rigel.service.workflow.api.activiti.support;

import com.baidu.rigel.service.workflow.api.TaskLifecycleInteceptor;
import com.baidu.rigel.service.workflow.api.activiti.ActivitiTaskExecutionContext;

import java.util.Map;

/**
 * {@link TaskLifecycleInteceptor} over {@link ActivitiTaskExecutionContext}: subclasses override
 * the hooks they need.
 */
public class ActivitiTaskLifecycleInteceptorAdapter implements TaskLifecycleInteceptor {

    /**
     * Throws ClassCastException for anything but ActivitiTaskExecutionContext.
     */
    public void init(Object task) {
        doInit((ActivitiTaskExecutionContext) task);
    }

    public Map<String, Object> preComplete(Object task) {
        doPreComplete((ActivitiTaskExecutionContext) task);
        // Null makes ActivitiTemplate merge no variables from this interceptor. To supply engine
        // variables, override preComplete itself.
        return null;
    }

    public void postComplete(Object task) {
        doPostComplete((ActivitiTaskExecutionContext) task);
    }

    public void afterComplete(Object task) {
    }

    public void onExceptionOccurred(Exception exception, TaskLifecycleInteceptor task) {
    }

    protected void doInit(ActivitiTaskExecutionContext taskExecutionContext) {
    }

    protected void doPreComplete(ActivitiTaskExecutionContext taskExecutionContext) {
    }

    protected void doPostComplete(ActivitiTaskExecutionContext taskExecutionContext) {
    }
}
