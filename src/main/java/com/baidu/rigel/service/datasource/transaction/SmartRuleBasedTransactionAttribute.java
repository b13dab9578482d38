/*
 * Spring rule-based transaction attribute that also carries the key of a dynamic data source. The
 * constructors pass straight through to RuleBasedTransactionAttribute. Copying from another
 * attribute does not carry over a key, so the key stays null until setDynamicDataSourceKey is
 * called.
 */
package com.baidu.rigel.service.datasource.transaction;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.interceptor.RuleBasedTransactionAttribute;

/**
 * 事务的数据源配置
 *
 */
public class SmartRuleBasedTransactionAttribute extends
        RuleBasedTransactionAttribute {
    
    /** 受transaction控制的数据源key */
    private String dynamicDataSourceKey;
    
    public SmartRuleBasedTransactionAttribute() {
    }

    public SmartRuleBasedTransactionAttribute(int propagationBehavior, List rollbackRules) {
        super(propagationBehavior, rollbackRules);
    }

    public SmartRuleBasedTransactionAttribute(RuleBasedTransactionAttribute other) {
        super(other);
    }
    
    public String getDynamicDataSourceKey() {
        return dynamicDataSourceKey;
    }

    public void setDynamicDataSourceKey(String dynamicDataSourceKey) {
        this.dynamicDataSourceKey = dynamicDataSourceKey;
    }
    
    /**
     * Null and whitespace-only keys count as absent, through commons-lang isNotBlank.
     */
    public boolean hasDynamicDataSourceKey() {
        return StringUtils.isNotBlank(getDynamicDataSourceKey());
    }
    
}
