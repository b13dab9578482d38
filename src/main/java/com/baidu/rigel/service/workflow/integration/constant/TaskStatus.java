/*
 * Task states plus helpers that convert between constants and integer ordinals, the form used when
 * status values are stored or queried. allStatus and runningStatus build arrays that can be passed
 * to ordinals or isAll. isAll(allStatus()) is true, while isAll(runningStatus()) is false.
 */
package com.baidu.rigel.service.workflow.integration.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务状态<br>
 * 任务状态机：<br>
 * 带箭头的线的起点状态，是可转换到达的状态。<br>
 * 虚线表示状态可能不转换，即只要你不提交就可以停在unfinish状态。<br>
 * finished、terminal是两个終結状态，进入这两个状态时要做某些事（如发邮件）。<br>
 * 
 */
public enum TaskStatus {
    /**
     * 进行中
     */
    unfinish,
    /**
     * 完成
     */
    finished,
    /**
     * 暂停
     */
    suspend,
    /**
     * 终止
     */
    terminal;

    /** 状态总数 */
    private static final int statusNum = 4;

    /**
     * 根据索引获取枚举值
     * 
     * @param idx
     *            索引
     * @return <code>TaskStatus</code>
     */
    public static TaskStatus getStatus(int idx) {
        TaskStatus[] values = TaskStatus.values();
        // The index must be 0 to 3; anything else returns null rather than throwing.
        return ((idx >= 0) && (idx < values.length)) ? TaskStatus.values()[idx] : null;
    }

    /**
     * 根据传入的状态，判断是否包含了全部的<code>TaskStatus</code>状态<br>
     * 
     * @param statuses
     *            <code>TaskStatus</code>数组
     * @return 都包含返回true；否则false
     */
    public static boolean isAll(TaskStatus[] statuses) {
        if (statuses == null)
            return false;

        int[] tags = new int[statusNum];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = 0;
        }

        // Marks one slot per ordinal and ignores nulls, so {null, unfinish} counts only unfinish.
        // A constant added without raising statusNum would have an ordinal past the array's end
        // and throw here.
        for (TaskStatus status : statuses) {
            if (status != null)
                tags[status.ordinal()] = 1;
        }

        // Any unmarked slot means a state is missing, so an empty array returns false.
        for (int i = 0; i < tags.length; i++) {
            if (tags[i] == 0)
                return false;
        }

        return true;
    }

    /**
     * 获取全部的四个状态
     * 
     * @return <code>TaskStatus</code>数组<br>
     */
    public static TaskStatus[] allStatus() {
        // Builds a new array on each call, so callers may change it without affecting others.
        return new TaskStatus[] {unfinish, finished, suspend, terminal};
    }

    /**
     * 获取运行状态<br>
     * 。
     * 
     * @return <code>TaskStatus</code>数组
     */
    public static TaskStatus[] runningStatus() {
        // Running means unfinish or suspend; passed to ordinals this gives [0, 2].
        return new TaskStatus[] {unfinish, suspend};
    }

    /**
     * 把<code>TaskStatus</code>数组转换成整数类型的数组。<br>
     * 
     * @param statuses
     *            <code>TaskStatus</code>数组
     * @return 整数数组
     */
    public static Integer[] ordinals(TaskStatus[] statuses) {
        if (statuses == null)
            throw new IllegalArgumentException("statuses is null");

        Integer[] ret = new Integer[statuses.length];

        // Output follows input order, and a null element aborts with its index, e.g. {finished,
        // null} fails at index 1.
        for (int i = 0; i < statuses.length; i++) {
            TaskStatus status = statuses[i];
            if (status == null)
                throw new IllegalArgumentException("statuses contains null" + " at index of " + i);
            ret[i] = status.ordinal();
        }

        return ret;
    }

    /**
     * 把<code>TaskStatus</code>类型的<code>List</code>，<br>
     * 转换成整数类型的<code>List</code>。
     * 
     * @param statuses
     *            <code>TaskStatus</code>List
     * @return 整数List
     */
    public static List<Integer> ordinals(List<TaskStatus> statuses) {
        if (statuses == null)
            throw new IllegalArgumentException("statuses is null");

        List<Integer> ret = new ArrayList<Integer>(statuses.size());

        // List counterpart of the array form, with the same order and null handling; an empty list
        // yields an empty ArrayList.
        for (int i = 0; i < statuses.size(); i++) {
            TaskStatus status = statuses.get(i);
            if (status == null)
                throw new IllegalArgumentException("statuses contains null" + " at index of " + i);
            ret.add(status.ordinal());
        }
        return ret;
    }

}
