/*
 * Keeps local task records in step with the engine. On init it builds new local tasks from the
 * engine's activity response under the local process instance. After completion it marks the local
 * task complete, records the operator and end time, and saves the task. Both paths resolve the
 * local objects through LocalTaskHelper.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.activiti.ActivitiTaskExecutionContext;
import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiTaskLifecycleInteceptorAdapter;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.service.TaskLocalService;

import java.util.Date;

import org.springframework.util.Assert;

/**
 * 用于记录task的关联数据，以及对相应的关联数据进行声明周期规划
 * 
 * 
 */
public class TaskRelatedDataPersistInteceptor extends
		ActivitiTaskLifecycleInteceptorAdapter {

	private LocalTaskHelper localTaskHelper;

	private TaskLocalService taskLocalService;

	@Override
	protected void doInit(ActivitiTaskExecutionContext taskExecutionContext) {
		// The local process instance is resolved first; the helper throws ProcessException if none
		// can be found, so no tasks are built without a parent.
		getTaskLocalService().buildNewTasksFromEngineResponse(
				taskExecutionContext.getActivityContentResponse(),
				getLocalTaskHelper().getLocalProcessInstance(
						taskExecutionContext));
	}

	@Override
	protected void doPostComplete(ActivitiTaskExecutionContext taskExecutionContext) {
		// 根据引擎的taskInstanceId找到本地的task实例
		Task task = getLocalTaskHelper()
				.getLocalTaskInstance(taskExecutionContext);

		// 解完当前任务之后，更新Task的相关信息
		Assert.isTrue(TaskLocalService.TaskStatusMgr.canComplete(task).booleanValue());
		// canComplete must hold before the status change, otherwise Assert throws and nothing is
		// saved.
		TaskLocalService.TaskStatusMgr.completeTaskSetStatus(task);
		task.setOperator(taskExecutionContext.getOperator());
		// End time is the server clock at the moment of completion.
		task.setEndTime(new Date());

		// A single update persists the new status, the operator and the end time together.
		getTaskLocalService().updateTask(task);
	}

	public LocalTaskHelper getLocalTaskHelper() {
		return localTaskHelper;
	}

	public void setLocalTaskHelper(LocalTaskHelper localTaskHelper) {
		this.localTaskHelper = localTaskHelper;
	}

	public TaskLocalService getTaskLocalService() {
		return taskLocalService;
	}

	public void setTaskLocalService(TaskLocalService taskLocalService) {
		this.taskLocalService = taskLocalService;
	}

}
