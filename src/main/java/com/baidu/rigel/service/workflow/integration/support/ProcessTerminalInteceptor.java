/*
 * Links the TERMINAL process operation to local bookkeeping: this interceptor reports TERMINAL as
 * the operation type it handles, and its pre-operation hook passes the engine instance id and the
 * operator to an injected local service. That service is supplied through the setter and must be
 * set before any terminal operation reaches this hook.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiProcessOperationInteceptorAdapter;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.integration.service.ProcessLocalService;

import java.util.logging.Logger;

/**
 * 终止流程的操作层动作
 * 
 * 
 */
public class ProcessTerminalInteceptor extends
		ActivitiProcessOperationInteceptorAdapter {
	
	private static Logger log = Logger.getLogger(ProcessTerminalInteceptor.class.getName());
	
	/**
	 * Stays null until setProcessLocalService is called, and doPreOperation uses it through the
	 * getter without a null check.
	 */
	private ProcessLocalService processLocalService;

	/**
	 * This interceptor only handles TERMINAL operations.
	 */
	@Override
	public WorkflowOperations.PROCESS_OPERATION_TYPE handleOpeationType() {
		return WorkflowOperations.PROCESS_OPERATION_TYPE.TERMINAL;
	}

	/**
	 * Terminates the local record in the pre-operation hook. The reason is only logged and is not
	 * passed to the local service.
	 */
	@Override
	protected void doPreOperation(String engineProcessInstanceId,
			String operator, String reason) throws ProcessException {
		// The message string is built on every call, even when FINE logging is disabled.
		log.fine("terminal process in interceptor. engineProcessInstanceId:"+engineProcessInstanceId+" operator:"+operator+" reason:"+reason);
		getProcessLocalService().terminalProcessLocal(engineProcessInstanceId,
				operator);
	}

	public ProcessLocalService getProcessLocalService() {
		return processLocalService;
	}

	public void setProcessLocalService(
			ProcessLocalService processLocalService) {
		this.processLocalService = processLocalService;
	}

}
