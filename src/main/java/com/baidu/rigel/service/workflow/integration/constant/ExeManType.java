/*
 * Handler kinds for a task; TaskExeMan persists their ordinals, so order matters.
 */
package com.baidu.rigel.service.workflow.integration.constant;

/**
 * 
 * 办理人类型
 * 
 * 
 */
public enum ExeManType {
    /**
     * 被分配
     */
    assign,
    /**
     * 被委托
     */
    delegation,
    ;
}
