/*
 * Workflow error reporting that a process instance was in the wrong status. It carries the
 * statuses that would have been accepted, the status actually found, and a property copy of the
 * process instance. Only the four-argument constructor fills these fields; the other constructors
 * leave them null.
 */
package com.baidu.rigel.service.workflow.integration.exception;

import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;

import org.springframework.beans.BeanUtils;

public class ProcessStatusErrorException extends BusiErrorException {

    private static final long serialVersionUID = 4041173045044997933L;

    /**
     * Holds every status the failed check would have accepted, so it can have more than one entry;
     * the array is stored as passed, not copied.
     */
    private ProcessStatus[] expectedProcessStatus;

    private ProcessStatus currentProcessStatus;

    private ProcessInstance processInstance;

    public ProcessStatusErrorException() {
        super();
    }

    public ProcessStatusErrorException(ProcessStatus[] expected, ProcessStatus curr, ProcessInstance processInstance,
            String msg) {
        super(msg);
        this.currentProcessStatus = curr;
        this.expectedProcessStatus = expected;
        // Copies the instance's properties into a new ProcessInstance, so later changes to the
        // caller's object do not change what the exception reports; the copy is shallow and
        // processInstance must be non-null.
        this.processInstance = new ProcessInstance();
        BeanUtils.copyProperties(processInstance, this.processInstance);
    }

    public ProcessStatusErrorException(String msg) {
        super(msg);
    }

    public ProcessStatusErrorException(Throwable cause) {
        super(cause);
    }

    public ProcessStatusErrorException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ProcessStatusErrorException(Exception e) {
        super(e.getMessage(), e);
    }

    public ProcessStatus[] getExpectedProcessStatus() {
        return expectedProcessStatus;
    }

    public void setExpectedProcessStatus(ProcessStatus[] expectedProcessStatus) {
        this.expectedProcessStatus = expectedProcessStatus;
    }

    public ProcessStatus getCurrentProcessStatus() {
        return currentProcessStatus;
    }

    public void setCurrentProcessStatus(ProcessStatus currentProcessStatus) {
        this.currentProcessStatus = currentProcessStatus;
    }

    public ProcessInstance getProcessInstance() {
        return processInstance;
    }

    /**
     * Stores the reference as given, without the copy the constructor makes.
     */
    public void setProcessInstance(ProcessInstance processInstance) {
        this.processInstance = processInstance;
    }

}
