package com.baidu.rigel.service.workflow.common.finder;

/**
 * 持有FinderCondition的对象会实现的接口。
 * 任何需要使用FinderCondition方法的类实现并使用该接口。
 */
public interface FinderConditionAware {

    /**
     * 获取Finder的Condition对象.
     *
     * @return 查询Condition对象
     */
    FinderCondition getFinderCondition();

    /**
     * 设定Finder的Condition对象.
     *
     * @param condition
     *            查询Condition对象
     */
    void setFinderCondition(FinderCondition condition);

}
