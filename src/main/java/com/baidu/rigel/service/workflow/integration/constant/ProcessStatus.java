/*
 * Process-instance states with helpers that convert between constants and their integer ordinals.
 * getStatus turns an index back into a constant. ordinals converts arrays or lists to integers and
 * rejects nulls. isAll checks coverage of TaskStatus values, not of this enum.
 */
package com.baidu.rigel.service.workflow.integration.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程实例的状态 <br>
 * 流程实例状态机：
 * 
 * <br>
 * 带箭头的线的起点状态，是可转换到达的状态。虚线表示状态可能不转换，即只要你不提交就可以停在unfinish状态。 <br>
 * finish、terminal是两个終結状态，进入这两个状态时要做某些事（如发邮件）<br>
 * 
 */
public enum ProcessStatus {
    /**
     * 进行中
     */
    unfinish,
    /**
     * 完成
     */
    finish,
    /**
     * 暂停
     */
    suspend,
    /**
     * 终止
     */
    terminal,
    ;
    
    /**
     * Sizes the coverage array in isAll, which is indexed by TaskStatus ordinals, so it has to
     * equal the number of TaskStatus constants (currently four).
     */
    private static final int statusNum = 4;
    
    /**
     * 根据索引获取枚举值
     * @param idx
     * @return  <code>ProcessStatus</code>
     */
    public static ProcessStatus getStatus(int idx) {
        ProcessStatus[] values = ProcessStatus.values();
        // Out-of-range indexes return null, e.g. getStatus(4) or getStatus(-1).
        return ((idx >= 0) && (idx < values.length)) ? ProcessStatus.values()[idx] : null;
    }
    
    /**
     * 判断传入的状态数组是否包含了全部的<code>TaskStatus</code>状态。
     * <p>
     * 
     * @param statuses
     *            <code>TaskStatus</code>数组
     * @return 全部包含返回true；否则false
     */
    public static boolean isAll(TaskStatus[] statuses) {
        if (statuses == null)
            return false;
        
        int[] tags = new int[statusNum];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = 0;
        }
        
        // Null elements are skipped, and duplicates just set the same slot again. {unfinish,
        // finished, suspend} leaves slot 3 at 0, so the result is false.
        for (TaskStatus status : statuses) {
            if (status != null)
                tags[status.ordinal()] = 1;
        }
        
        for (int i = 0; i < tags.length; i++) {
            if (tags[i] == 0)
                return false;
        }
        
        return true;
    }
    
    /**
     * 把<code>ProcessStatus</code>数组转换成整数类型的数组。<br>
     * @param statuses  <code>ProcessStatus</code>数组
     * @return  整数数组
     */
    public static Integer[] ordinals(ProcessStatus[] statuses) {
        if (statuses == null)
            throw new IllegalArgumentException("statuses is null");
        
        // The result keeps input order, e.g. {finish, terminal} becomes [1, 3]. A null element
        // throws with its index, and no partial result is returned.
        Integer[] ret = new Integer[statuses.length];
        
        for (int i = 0; i < statuses.length; i++) {
            ProcessStatus status = statuses[i];
            if (status == null)
                throw new IllegalArgumentException("statuses contains null" + " at index of " + i);
            ret[i] = status.ordinal();
        }
        
        return ret;
    }
    
    /**
     * 把<code>ProcessStatus</code>类型的<code>List</code>，
     * 转换成整数类型的<code>List</code>。<br>
     * @param statuses <code>ProcessStatus</code>List
     * @return  整数List
     */
    public static List<Integer> ordinals(List<ProcessStatus> statuses) {
        if (statuses == null)
            throw new IllegalArgumentException("statuses is null");
        
        List<Integer> ret = new ArrayList<Integer>(statuses.size());
        
        for (int i = 0; i < statuses.size(); i++) {
            ProcessStatus status = statuses.get(i);
            if (status == null)
                throw new IllegalArgumentException("statuses contains null" + " at index of " + i);
            // Same mapping as the array form; an empty list yields an empty list.
            ret.add(status.ordinal());
        }
        return ret;
    }
}
