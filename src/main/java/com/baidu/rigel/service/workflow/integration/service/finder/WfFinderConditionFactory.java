package com.baidu.rigel.service.workflow.integration.service.finder;

/**
 * 
 * WfFinderConditionFactory
 * FinderCondition 工厂
 *
 */
public class WfFinderConditionFactory {
    /**
     * getFinderCondtion
     * @return a new WfFinderCondition
     */
    public static WfFinderCondition getFinderCondtion() {
        // Each call returns a new condition, so callers never share builder state.
        return new WfFinderCondition();
    }

}
