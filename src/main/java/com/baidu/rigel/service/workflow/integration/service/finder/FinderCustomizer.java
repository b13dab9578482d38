package com.baidu.rigel.service.workflow.integration.service.finder;

import com.baidu.rigel.service.workflow.common.hql.HqlCreator;

/**
 * Appends custom parts to a finder query.
 */
public interface FinderCustomizer {
    /**
     * append
     * @param builder the query creator to extend
     */
    void append(HqlCreator builder);
}
