/*
 * Serves a user's to-do view in two stages. getTodoTasks first counts the user's unfinished tasks
 * per task definition through TaskService. If there is at least one, it pages the tasks of one
 * definition through getTodoTasksOnlyData. When the condition names no definition, the first one
 * in the counts is used. Paging goes through the injected ListQueryService together with the
 * TaskDao, the operation-info service and the extra fillers, and subclasses can adjust the
 * condition in getExtInfoForSpecialTask just before the query runs. All collaborators are set
 * through setters and must be in place before use.
 */
package com.baidu.rigel.service.workflow.busiview.service.impl;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.busiview.dto.TaskNumBean;
import com.baidu.rigel.service.workflow.busiview.dto.TaskUniqueDefinition;
import com.baidu.rigel.service.workflow.busiview.dto.TodoTaskWarpBean;
import com.baidu.rigel.service.workflow.busiview.finder.TodoTaskBaseFinderCondition;
import com.baidu.rigel.service.workflow.busiview.service.ExtendFillViewBeanService;
import com.baidu.rigel.service.workflow.busiview.service.ListQueryService;
import com.baidu.rigel.service.workflow.busiview.service.OperationInfoService;
import com.baidu.rigel.service.workflow.busiview.service.TodoTaskService;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 只适用于user用户的所有待办查询分组和待办查寻结果分页查询
 *
 */
public class TodoTaskServiceImpl implements TodoTaskService {

	private TaskDao taskDao;
	private TaskService taskService;
	private ListQueryService listQueryService;
	private OperationInfoService operationInfoService;
	/**
	 * Applied in list order after the operation info has been filled; it may be null or empty.
	 */
	private List<ExtendFillViewBeanService> extendFillerList;

	protected static Logger log = Logger.getLogger(TodoTaskServiceImpl.class.getName());


	/**
	 * Does not check its arguments: warpBean and condition must be non-null, and condition must
	 * already carry a user name and a task definition id, or its getQl assertions fail.
	 */
	public TodoTaskWarpBean getTodoTasksOnlyData(
			TodoTaskWarpBean warpBean, TodoTaskBaseFinderCondition condition,
			PagineBean pagebean) throws Exception {


		// The id is copied before the hook runs, so the wrapper reports the definition the caller
		// passed in even if getExtInfoForSpecialTask changes the condition afterwards.
		warpBean.setTaskDefineId(condition.getTaskDefineId());
		getExtInfoForSpecialTask(condition);

		PagineBean pagineBean = getListQueryService()
				.queryListData(condition, pagebean, getTaskDao(),getOperationInfoService(), getExtendFillerList());

		warpBean.setPagingBean(pagineBean);

		return warpBean;
	}

	public TodoTaskWarpBean getTodoTasks(TodoTaskBaseFinderCondition condition,PagineBean pagebean)
			throws Exception {

		Assert.notNull(condition);
		Assert.notNull(pagebean);

		TodoTaskWarpBean warpBean = new TodoTaskWarpBean();

		// Counts are fetched before any paging, so a user with no unfinished tasks gets back a
		// wrapper whose count list and page are both null.
		List<TaskNumBean> taskNumBeanList = this.countTodoTaskNumAndAssembleResult(condition.getCurrentUserName());
		if(CollectionUtils.isEmpty(taskNumBeanList)){
			log.fine("(getTodoTasks) user:"+condition.getCurrentUserName()+" have no task");

			return warpBean;
		}

		log.fine("(getTodoTasks) user:"+condition.getCurrentUserName()+" can handle tasks size:"+taskNumBeanList.size());

		warpBean.setTaskNumInfoList(taskNumBeanList);

		if(StringUtils.isEmpty(condition.getTaskDefineId())){
			log.fine("getTodoTasks user:"+condition.getCurrentUserName()+ "have no task. use system default:"+taskNumBeanList.get(0).getTaskDefineId());
			// The default is the first entry of the list, whose order follows the map returned by
			// TaskService; setTaskDefineId also resets the condition's built flag, so the new id
			// is applied when the query is next built.
			condition.setTaskDefineId(taskNumBeanList.get(0).getTaskDefineId());
		}

		return  getTodoTasksOnlyData(warpBean, condition, pagebean);
	}

	/**
	 * Subclass hook that runs after the wrapper records the task definition and before the list
	 * query; here it does nothing.
	 */
	protected void getExtInfoForSpecialTask(TodoTaskBaseFinderCondition condition){
		//do nothing
	}

	public Map<TaskUniqueDefinition, Long> countTodoTaskNumGroupbyTaskUniqueDefinition(String userName){
		// Unlike countTodoTaskNumAndAssembleResult, this method rejects a blank user name before
		// calling TaskService.
		Assert.hasText(userName);

		return getTaskService().countUnfinishTaskOfUserGroupbyTaskUniqueDefine(userName);
	}

	public List<TaskNumBean> countTodoTaskNumAndAssembleResult(String userName){
		// There is no assertion here, so the user name goes straight to TaskService.
		Map<TaskUniqueDefinition, Long> map = getTaskService().countUnfinishTaskOfUserGroupbyTaskUniqueDefine(userName);
		if(map == null || map.isEmpty()){
			return new ArrayList<TaskNumBean>(0);
		}else{
			// A null key would break the getKey calls in the loop, so it is removed first; this
			// changes the map that TaskService returned.
			map.remove(null);
			List<TaskNumBean> result = new ArrayList<TaskNumBean>(map.size());
			TaskNumBean bean = new TaskNumBean();
			for(Map.Entry<TaskUniqueDefinition, Long> entry : map.entrySet()  ){
				// Each item is cloned from one blank template, which gives a fresh bean per map
				// entry.
				TaskNumBean item = bean.clone();
				item.setNum(entry.getValue());
				item.setTaskDefineId(entry.getKey().getTaskDefineId());
				item.setProcessDefineId(entry.getKey().getProcessDefineId());
				// The name is looked up once per entry, through the field directly rather than
				// getTaskService, so the result costs one TaskService call per task definition.
				item.setTaskName( this.taskService.getTaskNameByTaskDefineId(entry.getKey().getProcessDefineId(), entry.getKey().getTaskDefineId()));
				result.add(item);
			}
			return result;
		}

	}

	public void setTaskDao(TaskDao taskDao) {
		this.taskDao = taskDao;
	}



	public TaskDao getTaskDao() {
		return taskDao;
	}



	public final ListQueryService getListQueryService() {
		return listQueryService;
	}



	public final void setListQueryService(ListQueryService listQueryService) {
		this.listQueryService = listQueryService;
	}


	public final OperationInfoService getOperationInfoService() {
		return operationInfoService;
	}


	public final void setOperationInfoService(
			OperationInfoService operationInfoService) {
		this.operationInfoService = operationInfoService;
	}


	public final List<ExtendFillViewBeanService> getExtendFillerList() {
		return extendFillerList;
	}


	public final void setExtendFillerList(
			List<ExtendFillViewBeanService> extendFillerList) {
		this.extendFillerList = extendFillerList;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public void setTaskService(TaskService taskService) {
		this.taskService = taskService;
	}


}
