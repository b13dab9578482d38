package com.baidu.rigel.service.workflow.api;

import org.springframework.context.ApplicationEvent;

/**
 * Published when the engine ends a process instance.
 */
public class ProcessInstanceEndEvent extends ApplicationEvent {
    private static final long serialVersionUID = -4503262155471430327L;

    private final String processInstanceId;

    private final boolean hasParentProcess;

    public ProcessInstanceEndEvent(Object source, String processInstanceId, boolean hasParentProcess) {
        super(source);
        this.processInstanceId = processInstanceId;
        this.hasParentProcess = hasParentProcess;
    }

    /**
     * @return the engine's process instance id
     */
    public String getProcessInstanceId() {
        return processInstanceId;
    }

    /**
     * @return true when the ended instance ran as a sub-process of another one
     */
    public boolean isHasParentProcess() {
        return hasParentProcess;
    }
}
