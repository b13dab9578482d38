/*
 * Bundles what a to-do page needs: the per-definition task counts, the task definition currently
 * being listed, and the page of view beans for that definition.
 */
package com.baidu.rigel.service.workflow.busiview.dto;

import com.baidu.rigel.platform.vo.PagineBean;

import java.util.List;

/**
 * 负责人的待办任务包装类
 *
 */
public class TodoTaskWarpBean {

	/**
	 * Filled from countTodoTaskNumAndAssembleResult; it stays null when the user has no unfinished
	 * tasks.
	 */
	private List<TaskNumBean> taskNumInfoList ;
	
	private String taskDefineId; //查询结果时的任务id
	
	/**
	 * Holds the page returned by the list query, with its data list already replaced by view
	 * beans.
	 */
	private PagineBean pagingBean ;

	public List<TaskNumBean> getTaskNumInfoList() {
		return taskNumInfoList;
	}

	public void setTaskNumInfoList(List<TaskNumBean> taskNumInfoList) {
		this.taskNumInfoList = taskNumInfoList;
	}

	public String getTaskDefineId() {
		return taskDefineId;
	}

	public void setTaskDefineId(String taskDefineId) {
		this.taskDefineId = taskDefineId;
	}

	public PagineBean getPagingBean() {
		return pagingBean;
	}

	public void setPagingBean(PagineBean pagingBean) {
		this.pagingBean = pagingBean;
	}
}
