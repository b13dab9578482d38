/*
 * Interceptor for the RESUME process operation. Before the engine operation runs, it logs the
 * request at FINE level and resumes the local process record for the engine instance id through
 * ProcessLocalService.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiProcessOperationInteceptorAdapter;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.integration.service.ProcessLocalService;

import java.util.logging.Logger;

/**
 * 恢复流程的操作层动作
 * 
 * 
 */
public class ProcessResumeInteceptor extends
		ActivitiProcessOperationInteceptorAdapter {
	
	private static Logger log = Logger.getLogger(ProcessResumeInteceptor.class.getName());
	
	private ProcessLocalService processLocalService;

	/**
	 * Tells the operation dispatch that this interceptor handles only RESUME.
	 */
	@Override
	public WorkflowOperations.PROCESS_OPERATION_TYPE handleOpeationType() {
		return WorkflowOperations.PROCESS_OPERATION_TYPE.RESUME;
	}

	/**
	 * Runs before the engine resumes; an exception thrown by the local resume propagates to the
	 * caller of the operation.
	 */
	@Override
	protected void doPreOperation(String engineProcessInstanceId,
			String operator, String reason) throws ProcessException {

		log.fine("resume process in interceptor. engineProcessInstanceId:"+engineProcessInstanceId+" operator:"+operator+" reason:"+reason);
		
		// 本地恢复process
		getProcessLocalService()
				.resumeProcessLocal(engineProcessInstanceId, operator);
	}

	public ProcessLocalService getProcessLocalService() {
		return processLocalService;
	}

	public void setProcessLocalService(
			ProcessLocalService processLocalService) {
		this.processLocalService = processLocalService;
	}

}
