package com.baidu.rigel.service.workflow.common.hql;

/**
 * HQL中函数类型.
 */
public enum FuncType {
    /**
     * 记数.
     */
    COUNT,
    /**
     * 平均值.
     */
    AVG,
    /**
     * 求和.
     */
    SUM


}
