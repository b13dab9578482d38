package com.baidu.rigel.service.workflow.api.activiti.support;

import com.baidu.rigel.service.workflow.api.ProcessCreateInteceptor;

import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * {@link ProcessCreateInteceptor} over the engine's types: before the start it gets the process
 * definition key and may return another, after the start the engine's process instance.
 */
public class ActivitiProcessCreateInterceptorAdapter implements ProcessCreateInteceptor {

    public Object preOperation(Object process, Object operator, Long processId, Map<String, Object> params) {
        return doPreOperation((String) process, operator, processId, params);
    }

    public void postOperation(Object process, Long processId, Object info) {
        doPostOperation((ProcessInstance) process, processId, info);
    }

    protected String doPreOperation(String modelInfo, Object processStarterInfo, Long businessObjectId,
            Map<String, Object> startParams) {
        return modelInfo;
    }

    protected void doPostOperation(ProcessInstance engineProcessInstance, Long businessObjectId,
            Object processStarterInfo) {
    }
}
