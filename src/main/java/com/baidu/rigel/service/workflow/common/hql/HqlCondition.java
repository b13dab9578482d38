package com.baidu.rigel.service.workflow.common.hql;

/**
 * HQL语句接口.
 */
public interface HqlCondition {
    /**
     * createHqlStr.
     *
     * @return str
     */
    String createHqlStr();

    /**
     * getParameters.
     *
     * @return obj[]
     */
    Object[] getParameters();
}
