/*
 * Builds the to-do query for one user and one task definition on top of WfFinderCondition. getQl
 * adds filters for the executor name, the task definition, and unfinished task and process status,
 * plus a select customizer through which the view bean writes the select fields. It then lets the
 * parent render the query. The user name and the task definition id must both be set before getQl
 * is called. Subclasses add business filters by overriding extentBusinessQuery, which runs after
 * the standard filters.
 */
package com.baidu.rigel.service.workflow.busiview.finder;

import com.baidu.rigel.service.workflow.common.finder.ViewBean;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.service.finder.FinderCustomizer;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;

import java.util.Collections;

import org.springframework.util.Assert;

/**
 * 本条件主要思路是自动拼装据其中的 taskDefineId 为主而组合的的待办任务查询条件
 *
 */
public class TodoTaskBaseFinderCondition extends WfFinderCondition {

	private static final long serialVersionUID = -4721285252801401305L;
	
	
	private String currentUserName; //当前登陆用户,仅仅作条件中必须依赖

	private String taskDefineId;  //这个参数必须外部指定
	
	@Override
	public String getQl() {
		// hasText throws IllegalArgumentException on a null, empty or blank value, so a query is
		// never rendered without both required filters.
		Assert.hasText( getCurrentUserName() );
		Assert.hasText( getTaskDefineId() );
		// Filters are appended only while not built. setCurrentUserName and setTaskDefineId
		// clear the flag and drop the value an earlier build appended.
		if (!isBuilt()) {
			addExeMan(getCurrentUserName()).addTaskDefineId(getTaskDefineId())
			                               .addTaskStatus(TaskStatus.unfinish).addProcessStatus(ProcessStatus.unfinish)
			                               .addFinderCustomizer(FinderCustomizerType.select, new FinderCustomizer() {
				                               // The customizer reads getViewInfo when the creator
				                               // invokes append, not when it is registered, so the
				                               // view bean in place at render time decides the
				                               // select list.
				                               public void append(HqlCreator creator) {
					                               getViewInfo().fillSelectFields(creator);
				                               }
			                               });
			// The hook sits inside the not-built branch, so subclass filters are added alongside
			// the standard ones and are not appended again on an already built condition.
			extentBusinessQuery();
		}
		return super.getQl();
	}
	
	protected void extentBusinessQuery(){
		//do nothing
	}
	
    /**
     * The runtime class of this instance is also what ListQueryServiceImpl instantiates once per
     * result row.
     */
    private ViewBean viewBean;

	@Override
	public ViewBean getViewInfo() {
		return viewBean;
	}

	@Override
	public void setViewInfo(ViewBean viewBean) {
		this.viewBean = viewBean;
	}

	@Override
	public String getCurrentUserName() {
		return currentUserName;
	}


	public void setCurrentUserName(String currentUserName) {
		if (this.currentUserName != null && getExeMans() != null) {
			// removeAll with a singleton drops every copy of the old name, not only the first one.
			getExeMans().removeAll(Collections.singleton(this.currentUserName));
		}
		this.currentUserName = currentUserName;
		setBuilt(false);
	}

	public String getTaskDefineId() {
		return taskDefineId;
	}

	public void setTaskDefineId(String taskDefineId) {
		if (this.taskDefineId != null && getTaskDefineIds() != null) {
			getTaskDefineIds().removeAll(Collections.singleton(this.taskDefineId));
		}
		this.taskDefineId = taskDefineId;
		setBuilt(false);
	}

}
