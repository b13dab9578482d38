/*
 * Records a newly started engine process locally. It creates the local process-instance record,
 * with its creator taken from getCreator, and then links that record's id to the business object
 * id. That link is what business-object lookups by local process instance id read later.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiProcessCreateInterceptorAdapter;
import com.baidu.rigel.service.workflow.integration.service.ModelService;
import com.baidu.rigel.service.workflow.integration.service.ProcessBusinessObjectService;
import com.baidu.rigel.service.workflow.integration.service.ProcessLocalService;

import org.activiti.engine.runtime.ProcessInstance;

/**
 * 在流程启动之后，进行流程关联到数据的记录
 * 
 * 
 */
public class ProcessRelatedDataPersistInteceptor extends
		ActivitiProcessCreateInterceptorAdapter {

	private ModelService modelService;

	private ProcessBusinessObjectService processBusinessObjectService;
	
	private ProcessLocalService processLocalService;

	/**
	 * The local record is created first because the link needs its generated id.
	 */
	@Override
	protected void doPostOperation(ProcessInstance engineProcessInstance,
			Long businessObjectId, Object processStarterInfo) {
		com.baidu.rigel.service.workflow.integration.bo.ProcessInstance pi 
			= getProcessLocalService().createProcessInstance(engineProcessInstance,getCreator(processStarterInfo));

		processBusinessObjectService.create(pi.getId(), businessObjectId);
	}
	
	/**
	 * Returns the same fixed string for every starter; subclasses override it to derive a creator
	 * from processStarterInfo.
	 */
	protected  String getCreator(Object processStarterInfo){
		return "nocreator";
	}

	public ProcessBusinessObjectService getProcessBusinessObjectService() {
		return processBusinessObjectService;
	}

	public void setProcessBusinessObjectService(
			ProcessBusinessObjectService processBusinessObjectService) {
		this.processBusinessObjectService = processBusinessObjectService;
	}

	public ProcessLocalService getProcessLocalService() {
		return processLocalService;
	}

	public void setProcessLocalService(ProcessLocalService processLocalService) {
		this.processLocalService = processLocalService;
	}

	public ModelService getModelService() {
		return modelService;
	}

	public void setModelService(ModelService modelService) {
		this.modelService = modelService;
	}
	
	

}
