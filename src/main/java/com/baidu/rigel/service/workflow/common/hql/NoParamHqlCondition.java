package com.baidu.rigel.service.workflow.common.hql;

import org.hibernate.type.Type;

/**
 * Base for conditions with no bound values. Subclasses that bind values, like In and NotIn,
 * override getParameters.
 */
public abstract class NoParamHqlCondition implements HqlCondition{
    
    /**
     * Each instance holds its own empty arrays, so callers can never see elements in them.
     */
    private final Type[] NULL_TYPE = new Type[0];
    /**
     * null params
     */
    private final Object[] NULL_PARAM = new Object[0];
    
    /**
     * default return null param type for no param 
     * condition.
     *
     * @return Type[]
     */
    public Type[] getParamTypes() {
        return NULL_TYPE;
    }
    /**
     * default return NULL_PARAM
     * @return NULL_PARAM
     */
    public Object[] getParameters() {
        return NULL_PARAM;
    }
}
