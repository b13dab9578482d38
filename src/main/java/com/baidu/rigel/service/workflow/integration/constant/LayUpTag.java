/*
 * Two-state lay-up flag for tasks, which getTag looks up by ordinal.
 */
package com.baidu.rigel.service.workflow.integration.constant;

/**
 * 
 * 搁置标记，搁置标记：
 * TODO:任务是否被搁置标记，被搁置的任务表示没有及时处理的任务
 * 
 */
public enum LayUpTag {
    /**
     * 未搁置：0
     */
    normal,
    /**
     * 已搁置:1
     */
    layUp;
    
    /**
     * 根据索引获取枚举值
     * @param idx
     * @return  <code>LayUpTag</code>，索引越界时返回null
     */
    public static LayUpTag getTag(int idx) {
        LayUpTag[] values = LayUpTag.values();
        // Any index outside 0..1 yields null instead of an exception, e.g. getTag(2) returns null.
        return ((idx >= 0) && (idx < values.length)) ? LayUpTag.values()[idx] : null;
    }
}
