/*
 * Forwards preOperation to the overridable doPreOperation with the engine's process instance id.
 * postOperation does nothing, so subclasses act only before the engine call. handleOpeationType is
 * left to subclasses and decides which operation type ActivitiTemplate runs them for.
 */
package com.baidu.rigel.service.workflow.api.activiti.support;

import com.baidu.rigel.service.workflow.api.ProcessOperationInteceptor;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;

/**
 * {@link ProcessOperationInteceptor} whose subclasses act before the engine's operation.
 */
public abstract class ActivitiProcessOperationInteceptorAdapter implements ProcessOperationInteceptor {

    public void preOperation(String processId, String operator, String comment) throws ProcessException {
        doPreOperation(processId, operator, comment);
    }

    public void postOperation(String processId) throws ProcessException {
    }

    protected void doPreOperation(String engineProcessInstanceId, String operator, String reason)
            throws ProcessException {
    }
}
