/*
 * Tells the validation base class which model types this provider accepts: the MemCached caching
 * model and the MemCached flushing model.
 */
package com.baidu.rigel.service.cache.memcached;

import org.springmodules.cache.provider.AbstractCacheModelValidator;

/**
 * 校验MemCachedFacade的缓存和刷新配置的类型
 */
public class MemCachedModelValidator extends AbstractCacheModelValidator {

    /**
     * Caching models of any other class are checked against this type.
     */
    protected Class getCachingModelTargetClass() {
        return MemCachedCachingModel.class;
    }

    protected Class getFlushingModelTargetClass() {
        return MemCachedFlushingModel.class;
    }
}
