package com.baidu.rigel.service.workflow.api.activiti;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.task.Task;

/**
 * What the task lifecycle interceptors get for one engine task: the task, the operator and a map
 * the interceptors share for the length of the operation.
 */
public class ActivitiTaskExecutionContext {

    private final Task activityContentResponse;

    private final String operator;

    private final Map<String, Object> otherInfos = new HashMap<String, Object>();

    public ActivitiTaskExecutionContext(Task activityContentResponse, String operator) {
        this.activityContentResponse = activityContentResponse;
        this.operator = operator;
    }

    public Task getActivityContentResponse() {
        return activityContentResponse;
    }

    public String getTaskInstanceId() {
        return activityContentResponse.getId();
    }

    public String getProcessInstanceId() {
        return activityContentResponse.getProcessInstanceId();
    }

    /**
     * @return the operator, null when the engine created the task
     */
    public String getOperator() {
        return operator;
    }

    public Map<String, Object> getOtherInfos() {
        return otherInfos;
    }
}
