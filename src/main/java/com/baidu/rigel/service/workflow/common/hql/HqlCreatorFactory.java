/*
 * Returns a fresh HqlCreatorImpl on each call, so each query gets its own builder.
 */
package com.baidu.rigel.service.workflow.common.hql;

/**
 * 根据接口定义创建构造器.
 */
public class HqlCreatorFactory {
    /**
     * 私有构造函数.
     */
    private HqlCreatorFactory() {
    }

    /**
     * @return 构造器
     */
    public static HqlCreator getCreator() {
        return new HqlCreatorImpl();
    }
}
