/*
 * Base listener that routes task-assign success and failure events to four empty hooks, one for
 * each pair of outcome and executor type, so a subclass overrides only the cases it needs. The
 * executor type on the event picks delegation or reassign, and any other value, or null, ends in
 * an UnsupportedOperationException. Events of other types are ignored.
 */
package com.baidu.rigel.service.workflow.integration.event;

import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.integration.constant.ExeManType;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * Dispatches task assign success and fail events to overridable
 * delegation or reassign hooks, depending on the event's ExeManType.
 * 
 * @see TaskAssignSuccessEvent, TaskAssignFailEvent 
 */
public class TaskAssignListenerAdapter implements ApplicationListener {

    public void onApplicationEvent(ApplicationEvent event) {
        if (TaskAssignSuccessEvent.class.isInstance(event)) {
            try {
                doTaskAssignSuccessEvent((TaskAssignSuccessEvent) event);
            } catch (Exception e) {
                // Any exception from dispatch or from a hook reaches the publisher wrapped in
                // ProcessException, including the unsupported-type exceptions thrown below.
                throw new ProcessException(e);
            }
        } else if (TaskAssignFailEvent.class.isInstance(event)) {
            try {
                doTaskAssignFailEvent((TaskAssignFailEvent) event);
            } catch (Exception e) {
                throw new ProcessException(e);
            }
        }
    }

    protected void doTaskAssignSuccessEvent(TaskAssignSuccessEvent event) {
        if (event.getExeManType() != null) {
            // ExeManType.assign maps to the reassign hooks, and the enum values are compared by
            // identity.
            if (event.getExeManType() == ExeManType.delegation) {
                doDelegationSuccessListener(event);
            } else if (event.getExeManType() == ExeManType.assign) {
                doReassignSuccessListener(event);
            } else {
                throw new UnsupportedOperationException("doTaskAssignSuccessEvent " + event.getExeManType());
            }
        } else {
            // The event constructors assert a non-null type, but the setter can clear it later, so
            // this branch can still be reached.
            throw new UnsupportedOperationException("doTaskAssignSuccessEvent exeManType is null");
        }
    }

    protected void doTaskAssignFailEvent(TaskAssignFailEvent event) {
        if (event.getExeManType() != null) {
            if (event.getExeManType() == ExeManType.delegation) {
                doDelegationFailListener(event);
            } else if (event.getExeManType() == ExeManType.assign) {
                doReassignFailListener(event);
            } else {
                throw new UnsupportedOperationException("doTaskAssignFailEvent " + event.getExeManType());
            }
        } else {
            throw new UnsupportedOperationException("doTaskAssignFailEvent exeManType is null");
        }

    }

    /**
     * The default hooks do nothing; subclasses override them to act on each outcome.
     */
    protected void doDelegationSuccessListener(TaskAssignSuccessEvent event) {

    }

    protected void doDelegationFailListener(TaskAssignFailEvent event) {

    }

    protected void doReassignSuccessListener(TaskAssignSuccessEvent event) {

    }

    protected void doReassignFailListener(TaskAssignFailEvent event) {

    }

}
