/*
 * Holds one row of a to-do count: a task definition, the process definition it belongs to, a
 * display name and how many unfinished tasks fall under it, with clone used to produce fresh
 * instances from one blank template.
 */
package com.baidu.rigel.service.workflow.busiview.dto;

/**
 * 任务和任务数字
 * 
 *
 */
public class TaskNumBean implements Cloneable {

	private String taskName;
		
	private String taskDefineId;
	
	private String processDefineId;
	
	private Long num;
	
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDefineId() {
		return taskDefineId;
	}

	public void setTaskDefineId(String taskDefineId) {
		this.taskDefineId = taskDefineId;
	}

	public String getProcessDefineId() {
		return processDefineId;
	}

	public void setProcessDefineId(String processDefineId) {
		this.processDefineId = processDefineId;
	}

	public Long getNum() {
		return num;
	}

	public void setNum(Long num) {
		this.num = num;
	}

	@Override
	public TaskNumBean clone(){
		TaskNumBean clone = null;
		try {
			// Object.clone makes a shallow field-by-field copy, and it succeeds because the class
			// implements Cloneable; sharing the String and Long references is harmless since those
			// types are immutable.
			clone = (TaskNumBean) super.clone();
		} catch (CloneNotSupportedException cnse) {
			clone = null;
		}
		return clone;
	}

}
