/*
 * Turns the engine's end-of-process notification into an update of the locally stored process
 * instance record. It filters Spring application events down to top-level process ends and loads
 * the matching local record through ProcessService. It then stamps the end time and the finished
 * state and saves the record through ProcessLocalService. Both services are injected through
 * setters and must be set before any end event arrives.
 */
package com.baidu.rigel.service.workflow.integration.event;

import com.baidu.rigel.service.workflow.api.ProcessInstanceEndEvent;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.service.ProcessLocalService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;

import java.util.Date;
import java.util.logging.Logger;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * Listens for process instance end events and marks the
 * corresponding local process instance as finished.
 */
public class ProcessEndEventListener implements ApplicationListener {

    private static Logger log = Logger.getLogger(ProcessEndEventListener.class.getName());

    private ProcessLocalService processLocalService;
    private ProcessService processService;

    public final ProcessLocalService getProcessLocalService() {
        return processLocalService;
    }

    public final void setProcessLocalService(ProcessLocalService processLocalService) {
        this.processLocalService = processLocalService;
    }
    
    public ProcessService getProcessService() {
        return processService;
    }

    public void setProcessService(ProcessService processService) {
        this.processService = processService;
    }

    public void onApplicationEvent(ApplicationEvent event) {
        log.fine("handling ApplicationEvent: " + event.getClass());
        // Every other event type is logged at fine level and otherwise ignored.
        if (ProcessInstanceEndEvent.class.isInstance(event)) {
            onProcessInstanceEnd((ProcessInstanceEndEvent) event);
        }
    }

    protected void onProcessInstanceEnd(ProcessInstanceEndEvent event) {
        log.fine("handling ProcessInstanceEnd, processInstanceId=" + event.getProcessInstanceId());
        // Only top-level instances are closed here; when a sub-process ends, its parent's record
        // is left untouched.
        if (event.isHasParentProcess()) {
            log.fine("Sub-process end event have happend. We don't handle it.");
            return;
        }
        // The local record is found by the engine's instance id, so one must exist for each
        // top-level process the engine ends.
        ProcessInstance processInstance = getProcessService().getProcessInstanceByEngineProcessInstanceId(event.getProcessInstanceId());
        processInstance.setEndTime(new Date());
        // The state is stored as the enum ordinal, so reordering the ProcessStatus constants
        // changes the stored value.
        processInstance.setState(ProcessStatus.finish.ordinal());
        getProcessLocalService().updateProcessInstance(processInstance);
    }

}
