/*
 * Identifies a task across the system by the pair of task definition id and process definition id,
 * with an optional task name carried along. Both constructors reject null, empty or
 * whitespace-only ids through Spring's Assert.hasText, though the setters do not check. Since
 * equals and hashCode look only at the two ids, instances work as map keys for grouping, as in the
 * per-definition counts the to-do service reads.
 */
package com.baidu.rigel.service.workflow.busiview.dto;

import java.io.Serializable;

import org.springframework.util.Assert;

/**
 * 任务在整个系统中唯一界定数据
 *
 */
public class TaskUniqueDefinition implements Serializable {
	

	private static final long serialVersionUID = -8319244688811004363L;

	public TaskUniqueDefinition(String taskDefineId, String processDefineId) {
		Assert.hasText(taskDefineId);
		Assert.hasText(processDefineId);
		this.taskDefineId = taskDefineId;
		this.processDefineId = processDefineId;
	}

	public TaskUniqueDefinition(String taskDefineId, String processDefineId, String taskName) {
		Assert.hasText(taskDefineId);
		Assert.hasText(processDefineId);
		this.taskDefineId = taskDefineId;
		this.processDefineId = processDefineId;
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
	
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	private String taskDefineId;
	
	private String processDefineId;
	
	private String taskName;

	
	public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append(this.getClass().getName() + ":{");
        // The three fields are appended with no separator between them, so the output reads like
        // taskDefineId='a'processDefineId='b'taskName='c'.
        ret.append("taskDefineId='" + taskDefineId + "'");
        ret.append("processDefineId='" + processDefineId + "'");
        ret.append("taskName='" + taskName + "'");
        ret.append("}");
        return ret.toString();
    }

	@Override
    public int hashCode() {
        // Combines the two ids as 29 * hash(taskDefineId) + hash(processDefineId) and skips a null
        // id; for example, id hashes 1 and 2 give 0*29+1 = 1, then 1*29+2 = 31.
        int hc = 0;
        if(getTaskDefineId() != null){
        	hc = hc*29+(getTaskDefineId()).hashCode();
        }
        if(getProcessDefineId() != null){
        	hc = hc*29+(getProcessDefineId()).hashCode();
        }
        return hc;
    }

    /**
     * 判断两个TaskUniqueDefinition是否相等,在processDefineId,taskDefineId两个属性都相等时,
     * 认定相等
     * @param obj Object对象
     * @return boolean
     */
	@Override
    public boolean equals(Object obj) {
        if (obj == null) {
        	return false;
        }
        if (obj instanceof TaskUniqueDefinition == false) {
        	return false;
        }
        TaskUniqueDefinition taskDef = (TaskUniqueDefinition) obj;
        // Identity is checked first; otherwise both ids must match, and taskName is ignored, so
        // two definitions that differ only in name are equal.
        return   taskDef == this
        		|| (taskDef.getProcessDefineId().equals(getProcessDefineId()) && taskDef.getTaskDefineId().equals(getTaskDefineId()));
    }
	
	
}
