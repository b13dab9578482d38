package com.baidu.rigel.service.workflow.busiview.service;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.busiview.dto.TaskNumBean;
import com.baidu.rigel.service.workflow.busiview.dto.TaskUniqueDefinition;
import com.baidu.rigel.service.workflow.busiview.dto.TodoTaskWarpBean;
import com.baidu.rigel.service.workflow.busiview.finder.TodoTaskBaseFinderCondition;

import java.util.List;
import java.util.Map;

/**
 * 只适用于user用户的所有待办查询分组和待办查寻结果分页查询
 *
 */
public interface TodoTaskService  {
	
	/**
	 * 分页查询待办任务的信息
	 * @param condition
	 * @param pagebean
	 * @return
	 * @throws Exception
	 */
	TodoTaskWarpBean getTodoTasks(TodoTaskBaseFinderCondition condition,
			PagineBean pagebean)throws Exception;
	
	/**
	 * 仅仅查询待办任务的数据
	 * @param warpBean
	 * @param condition
	 * @param pagebean
	 * @return
	 * @throws Exception
	 */
	TodoTaskWarpBean getTodoTasksOnlyData(TodoTaskWarpBean warpBean, TodoTaskBaseFinderCondition condition,
			PagineBean pagebean)throws Exception;

	/**
	 * 查询任务分组结果
	 * @param userName 查询任务待办人
	 * @return
	 */
	Map<TaskUniqueDefinition, Long> countTodoTaskNumGroupbyTaskUniqueDefinition(String userName);

	/**
	 * 查询待办任务信息并组装成待显示列表
	 * @param userName
	 * @return
	 */
	List<TaskNumBean> countTodoTaskNumAndAssembleResult(String userName);


}
