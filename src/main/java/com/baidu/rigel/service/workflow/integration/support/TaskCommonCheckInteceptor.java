/*
 * Checks, before a task is completed, that the request is allowed, throwing on the first check
 * that fails. In order it checks that the task id and operator are present, that the local process
 * is unfinished, that the local task is unfinished, that the task is not laid up, and that the
 * operator is one of the task's executors. Process and task come from LocalTaskHelper, which
 * caches them in the context, so later interceptors reuse the same objects.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.activiti.ActivitiTaskExecutionContext;
import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiTaskLifecycleInteceptorAdapter;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.exception.ExeManForbidException;
import com.baidu.rigel.service.workflow.integration.exception.LayUpTagErrorException;
import com.baidu.rigel.service.workflow.integration.exception.ProcessStatusErrorException;
import com.baidu.rigel.service.workflow.integration.exception.TaskStatusErrorException;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import org.springframework.util.StringUtils;

/**
 * 在处理task的生命周期动作中，一些可通用的需要检查的项
 * 
 * 
 */
public class TaskCommonCheckInteceptor extends
		ActivitiTaskLifecycleInteceptorAdapter {
	
	private LocalTaskHelper localTaskHelper;
	
	private TaskService taskService;

	@Override
	protected void doPreComplete(ActivitiTaskExecutionContext taskExecutionContext) {
		// hasText rejects null, empty and whitespace-only strings, for both the task id and the
		// operator.
		if (!StringUtils.hasText(taskExecutionContext.getTaskInstanceId())
				|| !StringUtils.hasText(taskExecutionContext.getOperator())) {
			throw new IllegalArgumentException("taskInstanceId:"
					+ taskExecutionContext.getTaskInstanceId() + " operator:"
					+ taskExecutionContext.getOperator());
		}

		// 可操作的流程实例只有unfinish
		ProcessInstance processInstance = getLocalTaskHelper()
				.getLocalProcessInstance(taskExecutionContext);
		// The stored state is compared against an enum ordinal, so reordering the ProcessStatus
		// constants would change which stored values count as unfinished.
		if (processInstance.getState().intValue() != ProcessStatus.unfinish.ordinal()) {
			throw new ProcessStatusErrorException(new ProcessStatus[]{ProcessStatus.unfinish}, 
					ProcessStatus.getStatus(processInstance.getState().intValue()), processInstance,
					"only process status is 'unfinish', complete operation can be performed. processInstance:"
							+ processInstance);
		}

		// 指定的Task不存在或者Task状态不正确
		Task task = getLocalTaskHelper()
				.getLocalTaskInstance(taskExecutionContext);

		// The same ordinal rule applies to the TaskStatus constants.
		if (task.getState().intValue() != TaskStatus.unfinish.ordinal()) {
			throw new TaskStatusErrorException(new TaskStatus[]{TaskStatus.unfinish}, 
					TaskStatus.getStatus(task.getState().intValue()),
					task,
					"only task status is 'unfinish', complete operation can be performed. task:"
					+ task);
		}
		
		// 检查task是否可用
		if(task.getLayUpTag().intValue() != LayUpTag.normal.ordinal()){
			// getTag maps the stored integer back to a LayUpTag so the exception can report the
			// actual tag.
			throw new LayUpTagErrorException(LayUpTag.normal,
					LayUpTag.getTag(task.getLayUpTag().intValue()),
					task,
					"only task that is not layUp can be executed");
		}

		// 检查操作人是否有权限执行该task
		if (!getTaskService().containMatchTaskExeman(
				getLocalTaskHelper().getLocalTaskInstance(taskExecutionContext)
						.getId(), taskExecutionContext.getOperator())) {
			// Reached when the operator is not matched for the task id; the helper call above
			// returns the cached task, the same one checked earlier.
			throw new ExeManForbidException(taskExecutionContext.getOperator(),
					task,
					"the exeMan have no right to perform the complete operation. exeMan:"
							+ taskExecutionContext.getOperator()
							+ " engineProcessInstanceId:"
							+ taskExecutionContext.getProcessInstanceId());
		}

	}

	public LocalTaskHelper getLocalTaskHelper() {
		return localTaskHelper;
	}

	public void setLocalTaskHelper(LocalTaskHelper localTaskHelper) {
		this.localTaskHelper = localTaskHelper;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public void setTaskService(TaskService taskService) {
		this.taskService = taskService;
	}
	
	
	
}
